package fastscroll;

/**
 * Supplies the text shown in the bubble while the user drags the fast-scroll handle.
 */
public interface SectionTextProvider {

    /**
     * Returns text to be displayed in a bubble during fast scroll for the given position in the list.
     * @param position the position in your list
     * @return the String to be displayed.
     */
    String getSectionText(int position);

}
