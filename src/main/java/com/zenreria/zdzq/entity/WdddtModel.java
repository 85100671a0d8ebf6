/*
 * Database record stored through LitePal, holding a title, content and path, keyed by id.
 */
package com.zenreria.zdzq.entity;

import org.litepal.crud.LitePalSupport;

public class WdddtModel extends LitePalSupport {
    public String content;
    public long id;
    public String path;
    public String title;
}
