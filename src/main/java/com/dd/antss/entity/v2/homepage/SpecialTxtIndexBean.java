package com.dd.antss.entity.v2.homepage;

/**
 * A start/end index pair of a highlighted text range.
 */
public class SpecialTxtIndexBean {
    public int start;
    public int end;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
