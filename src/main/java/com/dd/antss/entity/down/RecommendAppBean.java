/*
 * Adapts AppDetail to a sectioned list: one constructor wraps an app as a row, the other builds a
 * header from a flag and a title.
 */
package com.dd.antss.entity.down;

import com.chad.library.adapter.base.entity.SectionEntity;

public class RecommendAppBean extends SectionEntity<AppDetail> {
    public RecommendAppBean(AppDetail appDetail) {
        super(appDetail);
    }

    public RecommendAppBean(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
