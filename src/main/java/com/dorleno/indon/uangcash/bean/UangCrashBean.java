/*
 * One row of the home product list, read by Gson from the HOME_LIST answer in
 * MainActivity.loadProducts. Tapping a row opens the loan detail for its id.
 */
package com.dorleno.indon.uangcash.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One product of the home list.
 */
public class UangCrashBean implements MultiItemEntity {
    /**
     * An int here; MainActivity turns it into a string with String.valueOf before opening the
     * detail screen.
     */
    private int id;
    private String name;
    private String grade;
    private String btnCopyWriting;
    private String introduction;
    private String passTime;
    private String dayRate;
    private String maxAmount;
    private String logo;

    /**
     * Every instance reports item type 100, so a multi-type adapter lays out all home rows alike.
     */
    @Override
    public int getItemType() {
        return 100;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGrade() {
        return grade;
    }

    public String getBtnCopyWriting() {
        return btnCopyWriting;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getPassTime() {
        return passTime;
    }

    public String getDayRate() {
        return dayRate;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public String getLogo() {
        return logo;
    }
}
