/*
 * Holds one drug's data as plain strings, with no checks or conversion. Four list fields are fixed
 * at construction and have only getters. Fourteen detail fields each have a getter and a setter
 * and stay null until set.
 */
package com.tallevio.PharmaDictionary;

/**
 * One drug as DictionaryDB returns it: the list fields (id, name, category, status) from getWords
 * and getBookmarkedWords, or the details that getChart fills.
 */
public class Bean {

    /**
     * Set only by the four-argument constructor, because no setter exists, so these four never
     * change after construction. In the tests, status reads "a" for a drug from getWords and "b"
     * for one in the bookmark list.
     */
    private String id;
    private String name;
    private String category;
    private String status;
    /**
     * Detail fields start null. DictionaryDBTest shows getChart leaving drugName null for an
     * unknown id such as DB99999, so callers must expect null here.
     */
    private String effected_organ;
    private String drug_brand;
    private String drug_category;
    private String drug_dosage;
    private String drug_Type;
    private String drug_Machanism;
    private String drug_Pharacodynamic;
    private String drug_Protien;
    private String drug_Synam;
    private String drug_State;
    /**
     * Filled through setDrugName and separate from name, which only the list constructor sets. One
     * object can carry one of them without the other.
     */
    private String drugName;
    private String used;
    private String effected;
    private String chamical;

    /**
     * Leaves every field null. Callers fill the detail fields through the setters, but the four
     * list fields can't be set on an object built this way.
     */
    public Bean() {
    }

    /**
     * Stores the four list values exactly as given, without null or format checks, and the detail
     * fields remain null.
     */
    public Bean(String id, String name, String category, String status) {
        this.id = id;
        this.name = name;
        this.category = category;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getStatus() {
        return status;
    }

    public String getEffected_organ() {
        return effected_organ;
    }

    public void setEffected_organ(String effected_organ) {
        this.effected_organ = effected_organ;
    }

    public String getDrug_brand() {
        return drug_brand;
    }

    public void setDrug_brand(String drug_brand) {
        this.drug_brand = drug_brand;
    }

    public String getDrug_category() {
        return drug_category;
    }

    public void setDrug_category(String drug_category) {
        this.drug_category = drug_category;
    }

    public String getDrug_dosage() {
        return drug_dosage;
    }

    public void setDrug_dosage(String drug_dosage) {
        this.drug_dosage = drug_dosage;
    }

    public String getDrug_Type() {
        return drug_Type;
    }

    public void setDrug_Type(String drug_Type) {
        this.drug_Type = drug_Type;
    }

    public String getDrug_Machanism() {
        return drug_Machanism;
    }

    public void setDrug_Machanism(String drug_Machanism) {
        this.drug_Machanism = drug_Machanism;
    }

    public String getDrug_Pharacodynamic() {
        return drug_Pharacodynamic;
    }

    public void setDrug_Pharacodynamic(String drug_Pharacodynamic) {
        this.drug_Pharacodynamic = drug_Pharacodynamic;
    }

    public String getDrug_Protien() {
        return drug_Protien;
    }

    public void setDrug_Protien(String drug_Protien) {
        this.drug_Protien = drug_Protien;
    }

    public String getDrug_Synam() {
        return drug_Synam;
    }

    public void setDrug_Synam(String drug_Synam) {
        this.drug_Synam = drug_Synam;
    }

    public String getDrug_State() {
        return drug_State;
    }

    public void setDrug_State(String drug_State) {
        this.drug_State = drug_State;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public String getEffected() {
        return effected;
    }

    public void setEffected(String effected) {
        this.effected = effected;
    }

    public String getChamical() {
        return chamical;
    }

    public void setChamical(String chamical) {
        this.chamical = chamical;
    }
}
