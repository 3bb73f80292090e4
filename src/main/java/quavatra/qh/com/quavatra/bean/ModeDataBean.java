/*
 * Mode with its id, name, expand flag and list of templates.
 */
package quavatra.qh.com.quavatra.bean;

import java.util.List;

/**
 * 每个模式下对应多个模板
 */
public class ModeDataBean {

    public String modeId;
    public String modeName;
    public boolean isExpand; //是否显示选中状态
    public List<ModeTypes> userTypeList;
}
