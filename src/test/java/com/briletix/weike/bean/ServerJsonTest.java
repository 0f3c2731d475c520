/*
 * Parses one sample reply for each bean class with a default Gson and checks that unusually named
 * JSON keys (tName, mVideoUrl, vType, package) reach the right getters. Samples are written with
 * single quotes, and read swaps them for double quotes before parsing. accountAndOrderShapes also
 * serializes an outgoing order body to check the keys it sends. The last test writes several beans
 * through a Bundle and a Parcel, which exercises their Parcelable code.
 */
package com.briletix.weike.bean;

import android.os.Bundle;
import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One server reply of each shape, read by Gson as Retrofit's converter reads it. */
@RunWith(RobolectricTestRunner.class)
public class ServerJsonTest {

    /**
     * A default Gson has no field naming policy, so each JSON key must match a field name or that
     * field's serialized name.
     */
    private final Gson gson = new Gson();

    private <T> T read(String json, Class<T> type) {
        // Every single quote becomes a double quote, so sample values cannot contain an
        // apostrophe.
        return gson.fromJson(json.replace('\'', '"'), type);
    }

    @Test
    public void courseShapes() {
        BannerBean banner = read("{'data':[{'advImg':'http://h/b.png','advName':'Spring'}]}", BannerBean.class);
        assertEquals("http://h/b.png", banner.getData().get(0).getAdvImg());
        assertEquals("Spring", banner.getData().get(0).getAdvName());

        // The course tree nests three levels: stage, then grade (read as GradeBean), then subject.
        CouseBean tree = read("{'code':'10000','message':'ok','data':{'children':[{'id':'1','text':'Primary',"
                + "'children':[{'id':'11','text':'Grade 1','children':[{'id':'111','text':'Math'}]}]}]}}", CouseBean.class);
        CouseBean.DataBean.ChildrenBean stage = tree.getData().getChildren().get(0);
        assertEquals("Primary", stage.getText());
        GradeBean grade = stage.getChildren().get(0);
        assertEquals("11", grade.getId());
        assertEquals("Math", grade.getChildren().get(0).getText());

        // Prices and counts are plain integers, so they read into int fields without a decimal
        // point.
        CurriculumDetailBean detail = read("{'code':'10000','message':'ok','data':{'id':'c1','courseName':'Algebra',"
                + "'description':'<p>x</p>','tMidIcon':'t.png','tName':'Li','price':1990,'disPrice':990,"
                + "'mVideoUrl':'http://v/a.m3u8','mVideoCover':'c.png','vType':1,'grade':7,'endDate':'2024-05-01T10:00:00',"
                + "'viewQty':5,'regQty':3}}", CurriculumDetailBean.class);
        CurriculumDetailBean.DataBean d = detail.getData();
        assertEquals("t.png", d.getTMidIcon());
        assertEquals("Li", d.getTName());
        assertEquals("http://v/a.m3u8", d.getMVideoUrl());
        assertEquals("c.png", d.getMVideoCover());
        // The getter for vType is spelled getvType, with a lower-case v.
        assertEquals(1, d.getvType());
        assertEquals(990, d.getDisPrice());
        assertEquals(3, d.getRegQty());

        CurriculumListBean outline = read("{'code':'10000','data':[{'title':'Lesson 1','mVideoUrl':''}]}", CurriculumListBean.class);
        assertEquals("Lesson 1", outline.getData().get(0).getTitle());
        // An empty JSON string stays an empty string, not null.
        assertEquals("", outline.getData().get(0).getmVideoUrl());

        TeacherBean teachers = read("{'code':'10000','data':[{'id':'t1','tName':'Wang','description':'d','midIcon':'m.png'}]}", TeacherBean.class);
        assertEquals("Wang", teachers.getData().get(0).getTName());
        assertEquals("m.png", teachers.getData().get(0).getMidIcon());
    }

    @Test
    public void inPersonShapes() {
        // Each in-person term carries both its size (classSize 20) and a separate quantity (12),
        // read into distinct fields.
        OfflineCurriculumBean terms = read("{'code':'10000','data':[{'id':'8','teacherImg':'i.png','quantity':12,'classSize':20,"
                + "'name':'Summer','price':30000,'disPrice':0,'startTime':'2024-07-01T08:00:00','teacherName':'Zhao',"
                + "'grade':3,'subjectName':'Math'}]}", OfflineCurriculumBean.class);
        OfflineCurriculumBean.DataBean t = terms.getData().get(0);
        assertEquals(12, t.getQuantity());
        assertEquals(20, t.getClassSize());
        assertEquals(30000, t.getPrice());
        assertEquals("Zhao", t.getTeacherName());

        ScheduleBean schedule = read("{'data':[{'startTime':'2024-07-01T08:00:00','endTime':'2024-07-01T09:30:00'}]}", ScheduleBean.class);
        assertEquals("2024-07-01T09:30:00", schedule.getData().get(0).getEndTime());

        TermDetailBean term = read("{'code':'10000','data':{'id':'8','name':'Summer','teacherName':'Zhao','teacherImg':'i.png',"
                + "'teacherDescription':'d','subjectName':'Math','grade':3,'price':30000,'disPrice':25000,'classSize':20,"
                + "'quantity':12,'startTime':'2024-07-01T08:00:00'}}", TermDetailBean.class);
        assertEquals("d", term.getData().getTeacherDescription());
        assertEquals(25000, term.getData().getDisPrice());
    }

    @Test
    public void accountAndOrderShapes() {
        UserInfoBean user = read("{'data':{'userName':'Ann','midIcon':'a.png','telephone':'13800000000','account':'ann',"
                + "'grade':5,'sex':1,'amount':12345,'credits':7}}", UserInfoBean.class);
        assertEquals("13800000000", user.getData().getTelephone());
        assertEquals(1, user.getData().getSex());
        assertEquals(12345, user.getData().getAmount());
        assertEquals(7, user.getData().getCredits());

        MessageBean messages = read("{'code':'10000','data':[{'content':'Paid','createTime':'2024-05-01T10:00:00'}]}", MessageBean.class);
        assertEquals("Paid", messages.getData().get(0).getContent());

        OrderBean orders = read("{'code':'10000','data':{'list':[{'id':'o1','itemName':'A#B','quantity':2,'amount':3000,"
                + "'createTime':'2024-05-01T10:00:00','status':-1}]}}", OrderBean.class);
        // A negative status, here -1, reads into the int field unchanged.
        assertEquals(-1, orders.getData().getList().get(0).getStatus());
        assertEquals(3000, orders.getData().getList().get(0).getAmount());

        // classInfo is a single '#'-joined string, and the bean keeps it as it came.
        MyOrderDetailBean order = read("{'code':'10000','data':{'receiverContact':'Ann','receiverTelephone':'138',"
                + "'receiverAddress':'Road 1','orderNo':'t123','status':0,'amount':3000,'lines':[{'itemName':'Summer',"
                + "'price':3000,'tName':'Zhao','classInfo':'20#x#12#2024-07-01T08:00:00#3#Math','tImage':'i.png','itemId':8}]}}",
                MyOrderDetailBean.class);
        MyOrderDetailBean.DataBean.LinesBean line = order.getData().getLines().get(0);
        assertEquals("t123", order.getData().getOrderNo());
        assertEquals("Zhao", line.getTName());
        assertEquals("i.png", line.getTImage());
        // The JSON number 8 reads into a String field as "8".
        assertEquals("8", line.getItemId());

        // The key "package" is a Java keyword, so the bean exposes it through getPackageX.
        // timestamp arrives as a string and stays one.
        WXPayBean pay = read("{'success':true,'message':'ok','data':{'appid':'wx1','partnerid':'p','prepayid':'pp',"
                + "'noncestr':'n','timestamp':'1714550400','package':'Sign=WXPay','sign':'s'}}", WXPayBean.class);
        assertTrue(pay.isSuccess());
        assertEquals("Sign=WXPay", pay.getData().getPackageX());
        assertEquals("1714550400", pay.getData().getTimestamp());

        OrderRequestBody body = new OrderRequestBody();
        body.setAmount(3000);
        body.setPayWay(1);
        OrderRequestBody.LinesBean item = new OrderRequestBody.LinesBean();
        item.setItemId("c1");
        item.setPrice(3000);
        body.setLines(Collections.singletonList(item));
        // Serializes the request as it would be sent, to check the key names amount, lines and
        // itemId.
        JsonObject sent = gson.toJsonTree(body).getAsJsonObject();
        assertEquals(3000, sent.get("amount").getAsInt());
        assertEquals("c1", sent.getAsJsonArray("lines").get(0).getAsJsonObject().get("itemId").getAsString());
    }

    @Test
    public void detailsSurviveTheIntentToTheOrderScreen() {
        // Puts three different Parcelable types in one list, as the order screen's intent carries
        // them.
        ArrayList<android.os.Parcelable> list = new ArrayList<>();
        list.add(read("{'id':'c1','tName':'Li','price':1990,'mVideoUrl':'u','vType':1}", CurriculumDetailBean.DataBean.class));
        list.add(read("{'id':'8','teacherName':'Zhao','quantity':12,'startTime':'s'}", TermDetailBean.DataBean.class));
        CurriculumBeanDB row = new CurriculumBeanDB();
        row.setBusinessId("c2");
        row.setUnitPrice(700);
        row.setToken("userA");
        list.add(row);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", list);
        // Writing the Bundle into a Parcel and reading it back runs each bean's writeToParcel and
        // CREATOR, which a Bundle alone may skip. Resetting the data position to 0 makes the read
        // start at the beginning.
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The test's class loader is passed so that the bean classes can be found when
        // unparceling.
        Bundle copy = parcel.readBundle(getClass().getClassLoader());
        ArrayList<android.os.Parcelable> read = copy.getParcelableArrayList("list");
        CurriculumDetailBean.DataBean course = (CurriculumDetailBean.DataBean) read.get(0);
        assertEquals("Li", course.getTName());
        assertEquals(1, course.getvType());
        assertEquals(12, ((TermDetailBean.DataBean) read.get(1)).getQuantity());
        CurriculumBeanDB cart = (CurriculumBeanDB) read.get(2);
        assertEquals(700, cart.getUnitPrice());
        assertEquals("userA", cart.getToken());
        // Returns the parcel to the pool once the checks are done.
        parcel.recycle();
    }
}
