/*
 * Holds one list of strings per weekday, Mon through Sun, with a getter and setter for each and no
 * logic linking the days.
 */
package com.telnelio.web.entity;

import java.util.List;

public class WeekEntity {
    /**
     * Fields start with a capital letter, so the bean property from getMon is mon while the field
     * itself is Mon. A mapper that reads fields and one that reads accessors will therefore use
     * different keys.
     */
    private List<String> Mon;
    private List<String> Tue;
    private List<String> Wed;
    private List<String> Thu;
    private List<String> Fri;
    private List<String> Sat;
    private List<String> Sun;


    public List<String> getMon() {
        return Mon;
    }

    /**
     * Stores the given list reference, not a copy. A day that is never set reads null rather than
     * an empty list.
     */
    public void setMon(List<String> mon) {
        Mon = mon;
    }

    public List<String> getTue() {
        return Tue;
    }

    public void setTue(List<String> tue) {
        Tue = tue;
    }

    public List<String> getWed() {
        return Wed;
    }

    public void setWed(List<String> wed) {
        Wed = wed;
    }

    public List<String> getThu() {
        return Thu;
    }

    public void setThu(List<String> thu) {
        Thu = thu;
    }

    public List<String> getFri() {
        return Fri;
    }

    public void setFri(List<String> fri) {
        Fri = fri;
    }

    public List<String> getSat() {
        return Sat;
    }

    public void setSat(List<String> sat) {
        Sat = sat;
    }

    public List<String> getSun() {
        return Sun;
    }

    public void setSun(List<String> sun) {
        Sun = sun;
    }
}
