/*
 * Template of a mode; templateInstruction holds JSON that getColorMod parses into a MfolderBean.
 */
package quavatra.qh.com.quavatra.bean;

import com.google.gson.Gson;

/**
 * 每个模板的内容
 */
public class ModeTypes {

    public String typeId;
    public String typeName; //名称
    public String templateName;
    public String modeId;
    public String templateId;
    public String templateInstruction;      //模式详情json
    public int    typeImg;          // 图标
    public boolean isChecked;       //是否选中
    public boolean downLoad;

    //根据json得到具体的数据
    public MfolderBean getColorMod(){

        Gson gson=new Gson();
        // Gson returns null for a null or empty string and throws on malformed JSON; fields
        // missing from the JSON keep their declared defaults.
        return gson.fromJson(templateInstruction, MfolderBean.class);

    }
}
