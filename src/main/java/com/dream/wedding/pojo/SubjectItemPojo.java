/*
 * Case summary extended with a source, an author and a creation time.
 */
package com.dream.wedding.pojo;

public class SubjectItemPojo extends SimpleCasePojo {
    public String source;
    public String author;
    public long create_time;
}
