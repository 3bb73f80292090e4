/*
 * LitePal-stored group entry with a string id and name, owned by a user.
 */
package quavatra.qh.com.quavatra.bean;

import org.litepal.crud.LitePalSupport;

/**
 *
 * 群组列表
 *
 */

public class GroupBean extends LitePalSupport {

    public String groupId;
    public String groupName;
    public String userId;


}
