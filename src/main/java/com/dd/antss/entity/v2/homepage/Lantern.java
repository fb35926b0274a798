package com.dd.antss.entity.v2.homepage;

/**
 * An entry of the home response's "lantern" list; none of its fields is read.
 */
public class Lantern {
}
