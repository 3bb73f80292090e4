/*
 * One BaseAdapter class serves four lists, selected by viewType: bound devices, two bound-account
 * lists, and an area-code list with letter headers. Each getView branch reuses the convertView and
 * its tagged holder when given one; otherwise it inflates a layout and fills a fresh holder. It
 * then binds the row at that position. context and arrayList are public and must be assigned
 * before the adapter is used, since every view type reads arrayList and casts context.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.AreaPhoneBean;
import quavatra.qh.com.quavatra.bean.BindData;
import quavatra.qh.com.quavatra.bean.BindDevData;
import quavatra.qh.com.techlifepro.R;
import ui.devicelist.ItemViewHolder;

public final class ListAdapter extends BaseAdapter
{
		// a LayoutInflater for view types 0-2, the MyApplication for the area list
		public Object context;
		/**
		 * Holds BindDevData for type 0, BindData for types 1 and 2, and AreaPhoneBean for the
		 * rest; getView casts to that class.
		 */
		public ArrayList arrayList;
		// 0 devices, 1 and 2 bound accounts, other area codes
		public final int viewType;

		public ListAdapter(int i) {
			this.viewType = i;
		}

		@Override
		public int getCount() {
			// Every view type returns the size of arrayList, so an unset list throws
			// NullPointerException here.
			int i = this.viewType;
			if (i == 0) {
				return this.arrayList.size();
			}
			if (i != 1) {
				return this.arrayList.size();
			}
			return this.arrayList.size();
		}

		@Override
		public Object getItem(int i) {
			// Types 0 to 2 return the position boxed as an Integer; only the area list returns the
			// row object itself.
			int i2 = this.viewType;
			if (i2 == 0) {
				return Integer.valueOf(i);
			}
			if (i2 != 1 && i2 != 2) {
				return this.arrayList.get(i);
			}
			return Integer.valueOf(i);
		}

		@Override
		public long getItemId(int i) {
			// Every view type uses the position as the item id.
			int i2 = this.viewType;
			if (i2 == 0) {
				return (long) i;
			}
			if (i2 != 1) {
				return (long) i;
			}
			return (long) i;
		}

		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {
			final LayoutInflater layoutInflater;
			View view2;
			int i2 = this.viewType;
			if (i2 == 0) {
				// A new holder is made on each call and replaced by the tagged one when the view
				// is recycled; it is retagged at the end either way.
				DeviceViewHolder deviceViewHolder = new DeviceViewHolder();
				if (view == null) {
					layoutInflater = (LayoutInflater) this.context;
					view2 = layoutInflater.inflate(R.layout.thrid_item, null);
					ImageView deviceIcon = (ImageView) view2.findViewById(R.id.img_device_type);
					deviceViewHolder.macText = (TextView) view2.findViewById(R.id.bing_dev_mac);
					deviceViewHolder.nameText = (TextView) view2.findViewById(R.id.bing_dev);
				} else {
					deviceViewHolder = (DeviceViewHolder) view.getTag();
					view2 = view;
				}
				// A null entry skips binding, so a recycled row keeps the text it last showed.
				deviceViewHolder.deviceData = (BindDevData) this.arrayList.get(i);
				BindDevData bindDevData = deviceViewHolder.deviceData;
				if (bindDevData != null) {
					deviceViewHolder.nameText.setText(bindDevData.deviceName);
					deviceViewHolder.macText.setText(bindDevData.hardwareMacIp);
				}
				view2.setTag(deviceViewHolder);
				return view2;
			} else if (i2 == 1) {
				ListItemViews listItemViews = new ListItemViews();
				if (view == null) {
					view2 = ((LayoutInflater) this.context).inflate(R.layout.bind_item, null);
					listItemViews.titleView = (TextView) view2.findViewById(R.id.bing_num_s);
					listItemViews.valueView = (TextView) view2.findViewById(R.id.tv_email);
				} else {
					Object tag = view.getTag();
					listItemViews = (ListItemViews) tag;
					view2 = view;
				}
				// Positions past the end of the list are not bound, leaving the row as inflated or
				// recycled.
				if (arrayList.size() > i) {
					BindData bindData = (BindData) arrayList.get(i);
					if (bindData != null) {
						// Phone comes first: with no phone number, the email becomes the title and
						// the second line is hidden. Otherwise the phone is the title, and the
						// email shows below only when present. Example: phone "123" with an empty
						// email gives title "123" and a hidden email line.
						if (TextUtils.isEmpty(bindData.phoneNumber)) {
							StringBuilder sb = new StringBuilder();
							sb.append("");
							sb.append(bindData.Email);
							listItemViews.titleView.setText(sb);
							listItemViews.valueView.setVisibility(View.GONE);
						} else {
							StringBuilder sb2 = new StringBuilder();
							sb2.append("");
							sb2.append(bindData.phoneNumber);
							listItemViews.titleView.setText(sb2);
							if (!TextUtils.isEmpty(bindData.Email)) {
								listItemViews.valueView.setVisibility(View.VISIBLE);
								StringBuilder sb3 = new StringBuilder();
								sb3.append("");
								sb3.append(bindData.Email);
								listItemViews.valueView.setText(sb3);
							} else {
								listItemViews.valueView.setVisibility(View.GONE);
							}
						}
					}
				}
				view2.setTag(listItemViews);
				return view2;
			} else if (i2 != 2) {
				ItemViewHolder itemViewHolder;
				if (view == null) {
					itemViewHolder = new ItemViewHolder();
					view = LayoutInflater.from((MyApplication) this.context).inflate(R.layout.item_area, viewGroup, false);
					itemViewHolder.nameView = (TextView) view.findViewById(R.id.txt_name);
					itemViewHolder.macView = (TextView) view.findViewById(R.id.txt_tag);
					itemViewHolder.rssiView = (TextView) view.findViewById(R.id.txt_num1);
					itemViewHolder.iconView = (ImageView) view.findViewById(R.id.img_line);
					view.setTag(itemViewHolder);
				} else {
					itemViewHolder = (ItemViewHolder) view.getTag();
				}
				view.setId(i);
				itemViewHolder.nameView.setText(((AreaPhoneBean) this.arrayList.get(i)).name);
				TextView textView = itemViewHolder.rssiView;
				StringBuilder sb4 = new StringBuilder();
				sb4.append("");
				sb4.append(((AreaPhoneBean) this.arrayList.get(i)).code);
				textView.setText(sb4.toString());
				// Header logic assumes rows with the same initial are adjacent. Example: initials
				// a, A, b give a visible "A" header on row 0, none on row 1 because both are
				// upper-cased, and "B" on row 2.
				String upperCase = ((AreaPhoneBean) this.arrayList.get(i)).fisrtSpell.toUpperCase();
				// the letter header is shown only on the first row of each initial
				if (i == 0) {
					itemViewHolder.macView.setVisibility(View.VISIBLE);
					itemViewHolder.macView.setText(upperCase);
					itemViewHolder.iconView.setVisibility(View.VISIBLE);
				} else if (upperCase.equals(((AreaPhoneBean) this.arrayList.get(i - 1)).fisrtSpell.toUpperCase())) {
					itemViewHolder.macView.setVisibility(View.GONE);
					itemViewHolder.iconView.setVisibility(View.GONE);
				} else {
					itemViewHolder.macView.setVisibility(View.VISIBLE);
					itemViewHolder.macView.setText(upperCase);
					itemViewHolder.iconView.setVisibility(View.VISIBLE);
				}
				return view;
			} else {
				// Same binding rules as type 1, using TextViewPair holders on the same bind_item
				// layout.
				TextViewPair textViewPair = new TextViewPair();
				if (view == null) {
					view2 = ((LayoutInflater) this.context).inflate(R.layout.bind_item, null);
					textViewPair.titleView = (TextView) view2.findViewById(R.id.bing_num_s);
					textViewPair.subtitleView = (TextView) view2.findViewById(R.id.tv_email);
				} else {
					Object tag2 = view.getTag();
					textViewPair = (TextViewPair) tag2;
					view2 = view;
				}
				if (arrayList.size() > i) {
					BindData bindData2 = (BindData) arrayList.get(i);
					if (bindData2 != null) {
						if (TextUtils.isEmpty(bindData2.phoneNumber)) {
							StringBuilder sb5 = new StringBuilder();
							sb5.append("");
							sb5.append(bindData2.Email);
							textViewPair.titleView.setText(sb5);
							textViewPair.subtitleView.setVisibility(View.GONE);
						} else {
							StringBuilder sb6 = new StringBuilder();
							sb6.append("");
							sb6.append(bindData2.phoneNumber);
							textViewPair.titleView.setText(sb6);
							if (!TextUtils.isEmpty(bindData2.Email)) {
								textViewPair.subtitleView.setVisibility(View.VISIBLE);
								StringBuilder sb7 = new StringBuilder();
								sb7.append("");
								sb7.append(bindData2.Email);
								textViewPair.subtitleView.setText(sb7);
							} else {
								textViewPair.subtitleView.setVisibility(View.GONE);
							}
						}
					}
				}
				view2.setTag(textViewPair);
				return view2;
			}
		}
	}
