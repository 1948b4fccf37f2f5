/*
 * Editable course entry whose defaults are Monday, sections 1 to 2 and no weeks. getWeeksText
 * sorts the week set and collapses consecutive weeks into ranges through append.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.entity;

import java.util.Set;
import java.util.TreeSet;

/**
 * 编辑中的课程：名称、地点、星期（1 为周一）、起止节次与上课周
 */
public class CourseEditModel {
    private String courseName;
    private String place;
    private int weekday = 1;
    private int startSection = 1;
    private int endSection = 2;
    /**
     * Stored by reference as given. A null or empty set makes getWeeksText return "".
     */
    private Set<Integer> weeks;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public int getWeekday() {
        return weekday;
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }

    public int getStartSection() {
        return startSection;
    }

    public void setStartSection(int startSection) {
        this.startSection = startSection;
    }

    public int getEndSection() {
        return endSection;
    }

    public void setEndSection(int endSection) {
        this.endSection = endSection;
    }

    public Set<Integer> getWeeks() {
        return weeks;
    }

    public void setWeeks(Set<Integer> weeks) {
        this.weeks = weeks;
    }

    /**
     * 上课周，连续的周合成一段，如 {1,2,3,5} 为 "第1-3,5周"
     */
    public String getWeeksText() {
        if (weeks == null || weeks.isEmpty()) {
            return "";
        }
        StringBuilder text = new StringBuilder("第");
        Integer start = null;
        Integer last = null;
        // The sorted copy leaves the stored set untouched.
        for (int week : new TreeSet<>(weeks)) {
            // A consecutive week only moves last forward; a gap closes the run. For {1,2,3,5}: 1
            // opens a run, 2 and 3 extend it, 5 flushes "1-3", and the append after the loop
            // flushes "5".
            if (last != null && week == last + 1) {
                last = week;
                continue;
            }
            append(text, start, last);
            start = week;
            last = week;
        }
        append(text, start, last);
        return text.append("周").toString();
    }

    private static void append(StringBuilder text, Integer start, Integer last) {
        // Skips the first flush, which happens before any run has started.
        if (start == null) {
            return;
        }
        // A length above 1 means a range already follows the leading "第", so a comma is needed.
        if (text.length() > 1) {
            text.append(',');
        }
        text.append(start.equals(last) ? String.valueOf(start) : start + "-" + last);
    }
}
