/*
 * Feeds BannerBean items to a banner carousel, one plain ImageView per page. Each page fills its
 * parent with a 10 dp bottom margin, and binding sets the image from the bean's resource id.
 */
package quavatra.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import quavatra.qh.com.quavatra.bean.BannerBean;
import util.PrefsUtil;

public class ImageAdapter extends BannerAdapter<BannerBean, ImageViewHolder> {

    public ImageAdapter(List<BannerBean> data) {
        super(data);
    }

    @Override
    public ImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The 10 dp bottom gap is converted to pixels for the current screen density.
        params.setMargins(0, 0, 0,  PrefsUtil.dpToPx(parent.getContext(),10));
        imageView.setLayoutParams(params);
        ImageViewHolder imageViewHolder = new ImageViewHolder(imageView);
        // The holder's image field is assigned here so onBindView can reach the view without a
        // lookup.
        imageViewHolder.image = imageView;
        return imageViewHolder;
    }

    @Override
    public void onBindView(ImageViewHolder holder, BannerBean data, int position, int size) {
        // getId must return a drawable resource id, since it goes straight to setImageResource.
        holder.image.setImageResource(data.getId());
    }

}
