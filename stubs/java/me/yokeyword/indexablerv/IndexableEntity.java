/*
 * Stand-in for the IndexableRecyclerView library (me.yokeyword.indexablerv), which no registry
 * serves: an entry of an indexed list names the field its index letter comes from.
 */
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
