package com.zenreria.zdzq.entity;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal table row of a circuit; type holds its category title.
 */
public class dianlu extends LitePalSupport {
    public String type;
}
