// Stand-in bean of the maker's open SDK: a user-made group of channels shown together in live view.
package com.mobile.opensdk.bean;

public class GroupInfo {
    private String group_id;

    public String getGroup_id() {
        return group_id;
    }
}
