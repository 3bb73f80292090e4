/*
 * Turns a received list of PatternData into local folder records for the current user, on
 * ModSmHcFragment in mode 0 or ModSmHcBleFragment in any other mode. For each pattern type it
 * queries for a folder with the same name, image and user id. When none is found, it saves every
 * template's colors, then the template, then the new folder. It then appends the folder to the
 * screen's list and to a parent record, which is saved again. The adapter is refreshed once after
 * the whole list has been processed.
 */
package adapter;

import android.graphics.Color;

import java.util.List;

import org.litepal.LitePal;

import app.net.FragmentResourceCallback;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.MFolderData;
import quavatra.qh.com.quavatra.bean.MfolderBean;
import quavatra.qh.com.quavatra.bean.PatternData;
import quavatra.qh.com.quavatra.ui.fragment.hc.ModSmHcFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.ModSmHcBleFragment;

public final class PatternSyncCallback
extends FragmentResourceCallback {
    public final int mode;
    public final BaseFragment fragment4;

    public PatternSyncCallback(BaseFragment baseFragment, int mode) {
        super(baseFragment);
        this.mode = mode;
        this.fragment4 = baseFragment;
    }

    // Stores each received pattern type as a local folder unless one with the same name and image exists
    @Override
    public final void onSuccess(Object object) {
        switch (mode) {
            case 0:
                {
                    // A null list skips all work, including the adapter refresh.
                    List list = (List) object;
                    if (list != null) {
                        ModSmHcFragment fragment = (ModSmHcFragment) this.fragment4;
                        for (int i = 0; i < list.size(); i++) {
                            String typeImg = ((PatternData) list.get(i)).typeImg;
                            if (typeImg == null) {
                                // A missing image defaults to "1". The same string is used in the
                                // lookup and parsed with Integer.parseInt for the new folder, so a
                                // non-numeric value throws NumberFormatException there.
                                typeImg = "1";
                            }
                            String typeName = ((PatternData) list.get(i)).typeName;
                            // A null name is matched as empty in the query, and the new folder
                            // is given the same empty name.
                            if (typeName == null) {
                                typeName = "";
                            }
                            // The query runs against the database once per item. If two items
                            // share a name and image, the first folder is saved before the second
                            // item is checked, so only one folder is created.
                            List existing = LitePal.where("name=? and img=? and userId=?", typeName, typeImg,
                                    MyApplication.getCurrentUserId()).find(MFolderData.class);
                            if (existing == null || existing.size() <= 0) {
                                MFolderData data = new MFolderData();
                                data.setName(typeName);
                                data.userId = MyApplication.getCurrentUser().userId;
                                data.setImg(Integer.parseInt(typeImg));
                                data.typeId = ((PatternData) list.get(i)).typeId;
                                // Save order is each color row, then its template, then the
                                // folder, then the parent record, so child rows are stored before
                                // the record that lists them.
                                for (int i1 = 0; i1 < ((PatternData) list.get(i)).templateList.size(); i1++) {
                                    MfolderBean colorMod = ((PatternData) list.get(i)).templateList.get(i1)
                                            .getColorMod();
                                    for (int i2 = 0; i2 < colorMod.colorList.size(); i2++) {
                                        colorMod.colorList.get(i2).getColor();
                                        colorMod.colorList.get(i2).save();
                                    }
                                    // Packs the three channels into an opaque color. For example,
                                    // 255, 0, 0 gives 0xFFFF0000.
                                    colorMod.backgroud = Color.rgb(colorMod.backgroudR, colorMod.backgroudG,
                                            colorMod.backgroudB);
                                    colorMod.save();
                                    data.getList().add(colorMod);
                                }
                                data.save();
                                // The folder is added both to the in-memory list behind the
                                // adapter and to ctData's list, and ctData is saved again after
                                // each added folder.
                                fragment.folders.add(data);
                                fragment.ctData.getList().add(data);
                                fragment.ctData.save();
                            }
                        }
                        // Runs once after the loop, even when no folder was added.
                        fragment.folderAdapter.notifyDataSetChanged();
                    }
                    return;
                }
            default:
                {
                    List list = (List) object;
                    if (list != null) {
                        // Same steps as mode 0, except that folders go into folderData and the
                        // refresh goes to adapter.
                        ModSmHcBleFragment fragment = (ModSmHcBleFragment) this.fragment4;
                        for (int i = 0; i < list.size(); i++) {
                            String typeImg = ((PatternData) list.get(i)).typeImg;
                            if (typeImg == null) {
                                typeImg = "1";
                            }
                            String typeName = ((PatternData) list.get(i)).typeName;
                            if (typeName == null) {
                                typeName = "";
                            }
                            List existing = LitePal.where("name=? and img=? and userId=?", typeName, typeImg,
                                    MyApplication.getCurrentUserId()).find(MFolderData.class);
                            if (existing == null || existing.size() <= 0) {
                                MFolderData data = new MFolderData();
                                data.setName(typeName);
                                data.userId = MyApplication.getCurrentUserId();
                                data.setImg(Integer.parseInt(typeImg));
                                data.typeId = ((PatternData) list.get(i)).typeId;
                                for (int i1 = 0; i1 < ((PatternData) list.get(i)).templateList.size(); i1++) {
                                    MfolderBean colorMod = ((PatternData) list.get(i)).templateList.get(i1)
                                            .getColorMod();
                                    for (int i2 = 0; i2 < colorMod.colorList.size(); i2++) {
                                        colorMod.colorList.get(i2).getColor();
                                        colorMod.colorList.get(i2).save();
                                    }
                                    colorMod.backgroud = Color.rgb(colorMod.backgroudR, colorMod.backgroudG,
                                            colorMod.backgroudB);
                                    colorMod.save();
                                    data.getList().add(colorMod);
                                }
                                data.save();
                                fragment.folders.add(data);
                                fragment.folderData.getList().add(data);
                                fragment.folderData.save();
                            }
                        }
                        fragment.adapter.notifyDataSetChanged();
                    }
                    return;
                }
        }
    }
}
