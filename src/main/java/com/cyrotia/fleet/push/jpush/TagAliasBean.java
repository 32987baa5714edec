/*
 * Holds one pending JPush alias or tags request, cached by sequence, with isAliasAction deciding
 * which word the retry log uses.
 */
package com.cyrotia.fleet.push.jpush;

import java.util.Set;

public class TagAliasBean {
	public Set<String> tags;
	public String alias;
	public boolean isAliasAction;

    @Override
    public String toString() {
        return "TagAliasBean{" +
                ", tags=" + tags +
                ", alias='" + alias + '\'' +
                ", isAliasAction=" + isAliasAction +
                '}';
    }
}
