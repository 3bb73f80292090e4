/*
 * One pattern category with its templates; every field starts null.
 */
package quavatra.qh.com.quavatra.bean;

import java.util.List;

public class PatternData {
    public String typeName;
    public String typeImg;
    public String typeId;
    public List<ModeTypes> templateList;
}
