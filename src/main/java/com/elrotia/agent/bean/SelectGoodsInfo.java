/*
 * Holds a goods-selection result: a list of Classinfo, a Goodslist, condition objects, keywords
 * and an int has_more. Several accessor names drop the field's underscore, so the property names
 * seen through the getters differ from the field names.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectGoodsInfo implements Serializable{

    private String active_class;
    private Currentcondition current_condition;
    /**
     * The setter stores the caller's ArrayList itself and the getter hands back that same object,
     * so edits made through either reference change this instance's list.
     */
    private ArrayList<Classinfo> class_info;
    private String key_words;
    private Goodslist goods_list;
    private SortCondition sort_condition;
    /**
     * Kept as an int with default 0; no code here interprets its value.
     */
    private int has_more;

    public void setSortcondition(SortCondition sort_condition){
        this.sort_condition = sort_condition;
    }

    public SortCondition getSortcondition(){
        return this.sort_condition;
    }

    public void setActive_class(String active_class){
        this.active_class = active_class;
    }
    public String getActive_class(){
        return this.active_class;
    }

    public void setCurrentcondition(Currentcondition current_condition){
        this.current_condition = current_condition;
    }
    public Currentcondition getCurrentcondition(){
        return this.current_condition;
    }

    public void setKey_words(String key_words){
        this.key_words = key_words;
    }
    public String getKey_words(){
        return this.key_words;
    }

    public void setClassinfo(ArrayList<Classinfo> class_info){
        this.class_info = class_info;
    }
    public ArrayList<Classinfo> getClassinfo(){
        return this.class_info;
    }

    public void setHas_more(int has_more){
        this.has_more = has_more;
    }
    public int getHas_more(){
        return this.has_more;
    }

    public void setGoodslist(Goodslist goods_list){
        this.goods_list = goods_list;
    }
    public Goodslist getGoodslist(){
        return this.goods_list;
    }

}
