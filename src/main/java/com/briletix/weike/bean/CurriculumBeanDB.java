/*
 * Stores one shopping-cart course both as a greenDAO table row and as a Parcelable that can pass
 * between screens. greenDAO maps each field to a column, with id as the auto-assigned key and
 * token stored as USER_ID. The full constructor sets every field at once, and the no-arg one
 * leaves them at their defaults. The Parcel constructor and writeToParcel copy the same nineteen
 * fields in the same order, and CREATOR plugs them into Android's Parcelable protocol.
 */
package com.briletix.weike.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * A course in the shopping cart (table CURRICULUM_BEAN_DB). Prices are in fen. viewtype is 1 for an
 * online course, 2 for an in-person term and 3 for an in-person VIP package; choiceState is 1 while
 * the row is ticked in the cart. token is the owner's login id, kept in the USER_ID column by which
 * the cart is queried.
 */
@Entity
public class CurriculumBeanDB implements Parcelable {
    /**
     * A null id on insert lets the database assign the next key; the boxed Long, not long, is what
     * allows null to mean not yet stored.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * businessId is separate from id, which is only the local row key.
     */
    private String businessId;
    private String name;
    private String tName;
    private String time;
    /**
     * Amounts are whole fen, so 1990 means 19.90 yuan; an int keeps them exact.
     */
    private int price;
    private int viewQty;
    private String imageUrl;
    private String description;
    private int grade;
    private String className;
    private int choiceState;
    /**
     * Only the column name changes; in Java the field is still token.
     */
    @Property(nameInDb = "USER_ID")
    private String token;
    private int viewtype;
    private String startTime;
    private String classHour;
    private String classType;
    private int num;
    private int unitPrice;

    /**
     * Sets all nineteen fields in declaration order; a null id here marks a row not yet inserted.
     */
    public CurriculumBeanDB(Long id, String businessId, String name, String tName, String time, int price, int viewQty, String imageUrl, String description, int grade, String className, int choiceState, String token, int viewtype, String startTime, String classHour, String classType, int num, int unitPrice) {
        this.id = id;
        this.businessId = businessId;
        this.name = name;
        this.tName = tName;
        this.time = time;
        this.price = price;
        this.viewQty = viewQty;
        this.imageUrl = imageUrl;
        this.description = description;
        this.grade = grade;
        this.className = className;
        this.choiceState = choiceState;
        this.token = token;
        this.viewtype = viewtype;
        this.startTime = startTime;
        this.classHour = classHour;
        this.classType = classType;
        this.num = num;
        this.unitPrice = unitPrice;
    }

    /**
     * Leaves strings null and ints 0, so a fresh row has choiceState 0 (not ticked) and viewtype
     * 0, which is none of the three kinds.
     */
    public CurriculumBeanDB() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBusinessId() {
        return this.businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTName() {
        return this.tName;
    }

    public void setTName(String tName) {
        this.tName = tName;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getPrice() {
        return this.price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getViewQty() {
        return this.viewQty;
    }

    public void setViewQty(int viewQty) {
        this.viewQty = viewQty;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getGrade() {
        return this.grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getClassName() {
        return this.className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getChoiceState() {
        return this.choiceState;
    }

    public void setChoiceState(int choiceState) {
        this.choiceState = choiceState;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getViewtype() {
        return this.viewtype;
    }

    public void setViewtype(int viewtype) {
        this.viewtype = viewtype;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getClassHour() {
        return this.classHour;
    }

    public void setClassHour(String classHour) {
        this.classHour = classHour;
    }

    public String getClassType() {
        return this.classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public int getNum() {
        return this.num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getUnitPrice() {
        return this.unitPrice;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, since a Parcel stores
     * values without names; a field added to one must go at the same position in the other.
     */
    protected CurriculumBeanDB(Parcel in) {
        // readValue gives back the boxed Long or null, matching writeValue, so an unsaved row
        // keeps its null id across the parcel.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.businessId = in.readString();
        this.name = in.readString();
        this.tName = in.readString();
        this.time = in.readString();
        this.price = in.readInt();
        this.viewQty = in.readInt();
        this.imageUrl = in.readString();
        this.description = in.readString();
        this.grade = in.readInt();
        this.className = in.readString();
        this.choiceState = in.readInt();
        this.token = in.readString();
        this.viewtype = in.readInt();
        this.startTime = in.readString();
        this.classHour = in.readString();
        this.classType = in.readString();
        this.num = in.readInt();
        this.unitPrice = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used instead of writeLong because id may be null; it writes a type tag
        // before the value.
        dest.writeValue(this.id);
        dest.writeString(this.businessId);
        dest.writeString(this.name);
        dest.writeString(this.tName);
        dest.writeString(this.time);
        dest.writeInt(this.price);
        dest.writeInt(this.viewQty);
        dest.writeString(this.imageUrl);
        dest.writeString(this.description);
        dest.writeInt(this.grade);
        dest.writeString(this.className);
        dest.writeInt(this.choiceState);
        dest.writeString(this.token);
        dest.writeInt(this.viewtype);
        dest.writeString(this.startTime);
        dest.writeString(this.classHour);
        dest.writeString(this.classType);
        dest.writeInt(this.num);
        dest.writeInt(this.unitPrice);
    }

    /**
     * Android finds this static CREATOR by name to rebuild single instances and arrays when
     * unparcelling.
     */
    public static final Creator<CurriculumBeanDB> CREATOR = new Creator<CurriculumBeanDB>() {
        @Override
        public CurriculumBeanDB createFromParcel(Parcel source) {
            return new CurriculumBeanDB(source);
        }

        @Override
        public CurriculumBeanDB[] newArray(int size) {
            return new CurriculumBeanDB[size];
        }
    };
}
