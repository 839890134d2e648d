/*
 * Declares the Retrofit endpoints as RxJava Observables, and nothing is sent until a caller
 * subscribes. Also declares the Gson-mapped classes that the replies are read into. Each
 * endpoint's reply type is BaseBean or a subclass that adds a data field, shaped as a single
 * object, a list, or an object holding one page of records. LoginFragment checks isSuccess before
 * it reads data. Several endpoints share one reply class, so a given call may fill only part of
 * it; fields whose keys are missing from the reply keep their Java defaults (null, 0, false).
 */
package com.torsanor.app.ui.my;

import com.google.gson.annotations.SerializedName;
import com.torsanor.app.bean.AccountUser;
import com.torsanor.app.bean.BaseBean;
import com.torsanor.app.bean.Spot;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The app's account, activity, challenge, invoice and coupon calls. One interface serves the app host
 * ({@code Api.getMyApi()}) and the management host ({@code Api.getJavaMyApi()}): the paths are the same on both.
 * Every reply is {@code {"code":0,"message":"...","data":...}}; code 0 is success.
 */
public interface MyApi {

    // ---- account (login, user info) ----

    @FormUrlEncoded
    @POST("api/account/login")
    Observable<Login> login(@Field("phone") String phone, @Field("password") String password);

    /**
     * The reply's data is an AccountUser itself, the same type as the user inside a login reply,
     * so both can be handled by the same code.
     */
    @GET("api/account/info")
    Observable<Account> getUserInfo();

    /**
     * Sends the push id as a form field. The reply is a bare BaseBean, so only its code and
     * message can be checked.
     */
    @FormUrlEncoded
    @POST("api/account/pushId")
    Observable<BaseBean> updatePushId(@Field("pushId") String pushId);

    /**
     * getData returns null when the reply has no data key, which is why LoginFragment reads the
     * token and user only after isSuccess.
     */
    class Login extends BaseBean {
        private Data data;

        public Data getData() {
            return data;
        }

        public static class Data {
            private String token;
            private AccountUser user;

            public String getToken() {
                return token;
            }

            public AccountUser getUser() {
                return user;
            }
        }
    }

    class Account extends BaseBean {
        private AccountUser data;

        public AccountUser getData() {
            return data;
        }
    }

    // ---- activity tab, check-in, invite, last week ----

    /** Banners and the user's this-week and last-week charging totals. */
    @GET("api/activity/details")
    Observable<ActivityDetails> activityDeatils();

    /** The popup's three rows (check-in, challenge, last week); a null row has nothing to say. */
    @GET("api/activity/dialog")
    Observable<getDialogMessage> getDialog();

    /**
     * Shares its path with checkinAction and differs only in method: GET here with userId in the
     * query, POST there with userId as a form field. Both replies parse into DailyCheckBean.
     */
    @GET("api/activity/check")
    Observable<DailyCheckBean> pullCheck(@Query("userId") String userId);

    /** Checks in for today; the message tells the reward. */
    @FormUrlEncoded
    @POST("api/activity/check")
    Observable<DailyCheckBean> checkinAction(@Field("userId") String userId);

    @GET("api/activity/invitation")
    Observable<Invitation> getInvitation();

    /**
     * The reply nests a per-day list beside the week's totals, so one call supplies both the
     * totals and the day-by-day values.
     */
    @GET("api/activity/last-week")
    Observable<lastWeekDataForApp> lastWeekDataForApp();

    /**
     * Both week totals use OrderVoBean. Either total, and the banner list, is null when the reply
     * omits it.
     */
    class ActivityDetails extends BaseBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private List<BannersBean> banners;
            private OrderVoBean thisWeekOrderVo;
            private OrderVoBean lastWeekOrderVo;

            public List<BannersBean> getBanners() {
                return banners;
            }

            public OrderVoBean getThisWeekOrderVo() {
                return thisWeekOrderVo;
            }

            public OrderVoBean getLastWeekOrderVo() {
                return lastWeekOrderVo;
            }
        }

        public static class BannersBean {
            private String imageUrl;
            private String linkUrl;
            private String title;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getTitle() {
                return title;
            }
        }

        /** A week's totals: kWh, charge count, money in yuan; date is the week's span. */
        public static class OrderVoBean {
            private double electricity;
            private int count;
            private double money;
            /**
             * The week's span is held as one string, not as separate start and end dates.
             */
            private String date;

            public double getElectricity() {
                return electricity;
            }

            public int getCount() {
                return count;
            }

            public double getMoney() {
                return money;
            }

            public String getDate() {
                return date;
            }
        }
    }

    class getDialogMessage extends BaseBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /**
             * Maps each row's JSON key message onto messageX. The row's text is therefore read
             * through getMessageX and is kept apart from the reply's own message, which BaseBean
             * exposes through getMessage.
             */
            @SerializedName("message")
            private String messageX;

            public String getMessageX() {
                return messageX;
            }
        }
    }

    class DailyCheckBean extends BaseBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        /** Totals in fen; todayStatus 1 = checked in today; lightDay = lit days of the five. */
        public static class DataBean {
            private String rule;
            /**
             * The totals are ints in fen, so 1250 means 12.50 yuan; divide by 100 to get yuan.
             */
            private int totalFreeGold;
            private int totalCouponValue;
            private int todayStatus;
            /**
             * Counts lit days out of five, so a value of 3 leaves 2 unlit. A missing key reads 0,
             * which means no lit days.
             */
            private int lightDay;

            public String getRule() {
                return rule;
            }

            public int getTotalFreeGold() {
                return totalFreeGold;
            }

            public int getTotalCouponValue() {
                return totalCouponValue;
            }

            public int getTodayStatus() {
                return todayStatus;
            }

            public int getLightDay() {
                return lightDay;
            }
        }
    }

    /**
     * Besides the user's own code, the counts and the rule text, this holds invitationVos, the
     * invited friends. Each friend has a nickname and a time string, as sent.
     */
    class Invitation extends BaseBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        /** myPass = own invitation code; person = friends invited; coupon = coupons earned. */
        public static class DataBean {
            private String myPass;
            /**
             * person and coupon are ints, so a reply without them reads 0, the same value as
             * having invited no one.
             */
            private int person;
            private int coupon;
            private String rule;
            private List<InvitationVosBean> invitationVos;

            public String getMyPass() {
                return myPass;
            }

            public int getPerson() {
                return person;
            }

            public int getCoupon() {
                return coupon;
            }

            public String getRule() {
                return rule;
            }

            public List<InvitationVosBean> getInvitationVos() {
                return invitationVos;
            }

            public static class InvitationVosBean {
                private String nickname;
                private String time;

                public String getNickname() {
                    return nickname;
                }

                public String getTime() {
                    return time;
                }
            }
        }
    }

    class lastWeekDataForApp extends BaseBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        /** Last week: kWh, charge count, charging time, money and coupons in yuan, the ranking in %. */
        public static class DataBean {
            /**
             * elec, money and coupon are doubles. time is a preformatted string rather than a
             * number, and ranking is an int percentage, so 85 reads as 85%, not 0.85.
             */
            private double elec;
            private int count;
            private String time;
            private double money;
            private double coupon;
            private String date;
            private int ranking;
            private List<LastWeekDetailedDatasBean> lastWeekDetailedDatas;

            public double getElec() {
                return elec;
            }

            public int getCount() {
                return count;
            }

            public String getTime() {
                return time;
            }

            public double getMoney() {
                return money;
            }

            public double getCoupon() {
                return coupon;
            }

            public String getDate() {
                return date;
            }

            public int getRanking() {
                return ranking;
            }

            public List<LastWeekDetailedDatasBean> getLastWeekDetailedDatas() {
                return lastWeekDetailedDatas;
            }

            /** One day of last week: its date and kWh. */
            public static class LastWeekDetailedDatasBean {
                private String date;
                private double elec;

                public String getDate() {
                    return date;
                }

                public double getElec() {
                    return elec;
                }
            }
        }
    }

    // ---- special stations ----

    /** Discounted stations near lat/lng (null before the first fix), nearest first; 1-based page. */
    @GET("api/spots/special")
    Observable<Spots> searchSpot(@Query("lat") Double lat, @Query("lng") Double lng, @Query("page") int page, @Query("size") int size);

    /**
     * The page's stations are in data.records. This class reads no total or page count, only the
     * records of the page that was asked for.
     */
    class Spots extends BaseBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private List<RecordsBean> records;

            public List<RecordsBean> getRecords() {
                return records;
            }

            /** A station: fees in cents, distance in metres from the sent position, tag ids of the config's spot tags. */
            public static class RecordsBean {
                private String id;
                private String name;
                private String images;
                private String address;
                /**
                 * Fees are int cents per the class note, so feeMin 150 and feeMax 200 mean 1.50 to
                 * 2.00.
                 */
                private int feeMin;
                private int feeMax;
                private int fastLeft;
                private int zlgunCount;
                private int slowLeft;
                private int jlgunCount;
                private int soc;
                private double distance;
                private double latitude;
                private double longitude;
                /**
                 * Gson reads this JSON list of numbers as boxed Integers. The list is null when
                 * the key is absent.
                 */
                private List<Integer> tagId;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getImages() {
                    return images;
                }

                public String getAddress() {
                    return address;
                }

                public int getFeeMin() {
                    return feeMin;
                }

                public int getFeeMax() {
                    return feeMax;
                }

                public int getFastLeft() {
                    return fastLeft;
                }

                public int getZlgunCount() {
                    return zlgunCount;
                }

                public int getSlowLeft() {
                    return slowLeft;
                }

                public int getJlgunCount() {
                    return jlgunCount;
                }

                public int getSoc() {
                    return soc;
                }

                public double getDistance() {
                    return distance;
                }

                public double getLatitude() {
                    return latitude;
                }

                public double getLongitude() {
                    return longitude;
                }

                public List<Integer> getTagId() {
                    return tagId;
                }
            }
        }
    }

    // ---- charging challenges ----

    @GET("api/challenge/list")
    Observable<ChargingList> getChargingList(@Query("page") int page, @Query("size") int size);

    /** The user's challenges: type 0 all, 1 in progress, 2 succeeded, 3 failed. */
    @GET("api/challenge/mine")
    Observable<ChargingList> getChargingTypeList(@Query("page") int page, @Query("size") int size, @Query("type") int type);

    /**
     * Reads one challenge by its String id. addChargingDetails posts the same id as a form field
     * to join, and its reply is parsed into the same ChargingDetailsBean, so both are read through
     * the same getters.
     */
    @GET("api/challenge/details")
    Observable<ChargingDetailsBean> getChargingDetails(@Query("id") String id);

    @FormUrlEncoded
    @POST("api/challenge/join")
    Observable<ChargingDetailsBean> addChargingDetails(@Field("id") String id);

    /**
     * Serves both getChargingList and getChargingTypeList, so both lists are read the same way.
     * Each record's String id is the value getChargingDetails and addChargingDetails take.
     */
    class ChargingList extends BaseBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private List<RecordsBean> records;

            public List<RecordsBean> getRecords() {
                return records;
            }

            public static class RecordsBean {
                private String id;
                private String name;
                private String rewardDesc;
                private String image;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getRewardDesc() {
                    return rewardDesc;
                }

                public String getImage() {
                    return image;
                }
            }
        }
    }

    /** A challenge as the user sees it: status 0 not joined, -1 ended, 1 in progress, other a result. */
    class ChargingDetailsBean extends BaseBean {
        private Data data;

        public Data getData() {
            return data;
        }

        /**
         * topData, ruleDesc and challengeDetail describe the challenge, performData holds progress
         * counters and resultData holds outcome counters. Any object the reply leaves out is null,
         * so check each one before reading it.
         */
        public static class Data {
            private TopData topData;
            /**
             * status, type and result are ints, so a missing key reads 0. Under the documented
             * codes, 0 means not joined for status and succeeded for result, so check isSuccess
             * before trusting these values.
             */
            private int status;
            private int type;
            private int result;
            private RuleDesc ruleDesc;
            private ChallengeDetail challengeDetail;
            private PerformData performData;
            private ResultData resultData;

            public TopData getTopData() {
                return topData;
            }

            public int getStatus() {
                return status;
            }

            /** 1 charging days, 2 kWh. */
            public int getType() {
                return type;
            }

            /** 0 succeeded. */
            public int getResult() {
                return result;
            }

            public RuleDesc getRuleDesc() {
                return ruleDesc;
            }

            public ChallengeDetail getChallengeDetail() {
                return challengeDetail;
            }

            public PerformData getPerformData() {
                return performData;
            }

            public ResultData getResultData() {
                return resultData;
            }
        }

        public static class TopData {
            private String name;
            private int version;
            private String image;
            private String rewardDesc;
            private int applicantsNum;

            public String getName() {
                return name;
            }

            public int getVersion() {
                return version;
            }

            public String getImage() {
                return image;
            }

            public String getRewardDesc() {
                return rewardDesc;
            }

            public int getApplicantsNum() {
                return applicantsNum;
            }
        }

        public static class RuleDesc {
            /**
             * The JSON key is getRewardDescription, so the getter built from it is named
             * getGetRewardDescription. Renaming the field would stop Gson from filling it.
             */
            private String getRewardDescription;
            private String challengeFailureDescription;
            private String tipDescription;
            private String challengeDescription;
            private String challengeDate;

            public String getGetRewardDescription() {
                return getRewardDescription;
            }

            public String getChallengeFailureDescription() {
                return challengeFailureDescription;
            }

            public String getTipDescription() {
                return tipDescription;
            }

            public String getChallengeDescription() {
                return challengeDescription;
            }

            public String getChallengeDate() {
                return challengeDate;
            }
        }

        /**
         * challengeDate appears both here and in RuleDesc, and each one is filled from its own
         * object in the reply.
         */
        public static class ChallengeDetail {
            private String challengeDate;
            private String rewardDesc;
            private int activityDays;
            private int targetChargingPower;

            public String getChallengeDate() {
                return challengeDate;
            }

            public String getRewardDesc() {
                return rewardDesc;
            }

            public int getActivityDays() {
                return activityDays;
            }

            public int getTargetChargingPower() {
                return targetChargingPower;
            }
        }

        /**
         * Every counter here is an int, so fractional kWh cannot be held. A missing key reads 0,
         * not unknown.
         */
        public static class PerformData {
            private int continuousChargingDays;
            private int targetChargingDays;
            private int remainDays;
            /**
             * todayChargeStatus 1 means not charged yet today. Any other value, including 0 from a
             * missing key, falls outside that case.
             */
            private int todayChargeStatus;
            private int completedElectricity;
            private int remainElectricity;
            private int activityRemainDays;
            private int avgNeedChargeElectricity;

            public int getContinuousChargingDays() {
                return continuousChargingDays;
            }

            public int getTargetChargingDays() {
                return targetChargingDays;
            }

            public int getRemainDays() {
                return remainDays;
            }

            /** 1 not charged yet today. */
            public int getTodayChargeStatus() {
                return todayChargeStatus;
            }

            public int getCompletedElectricity() {
                return completedElectricity;
            }

            public int getRemainElectricity() {
                return remainElectricity;
            }

            public int getActivityRemainDays() {
                return activityRemainDays;
            }

            public int getAvgNeedChargeElectricity() {
                return avgNeedChargeElectricity;
            }
        }

        /**
         * Has the counters that PerformData also has, plus failDay as a string. Missing counters
         * read as 0.
         */
        public static class ResultData {
            private int continuousChargingDays;
            private String failDay;
            private int remainDays;
            private int completedElectricity;
            private int remainElectricity;

            public int getContinuousChargingDays() {
                return continuousChargingDays;
            }

            public String getFailDay() {
                return failDay;
            }

            public int getRemainDays() {
                return remainDays;
            }

            public int getCompletedElectricity() {
                return completedElectricity;
            }

            public int getRemainElectricity() {
                return remainElectricity;
            }
        }
    }

    // ---- invoices ----

    /** The user's orders not yet invoiced, one page. */
    @GET("api/invoice/orders")
    Observable<PullOutOrders> getPullOutOrders(@Query("page") int page, @Query("size") int size);

    /** Applies for one e-invoice over the orders (ids joined by commas); marks them invoiced. */
    @FormUrlEncoded
    @POST("api/invoice/apply")
    Observable<InvoiceHistory> applyInvoice(@Field("orderIds") String orderIds, @Field("invoiceTitle") String title,
                                            @Field("taxRegistrationNumber") String taxNumber,
                                            @Field("recipientEmail") String email, @Field("remark") String remark,
                                            @Field("registeredAddressPhone") String addressPhone,
                                            @Field("depositBankAccount") String bankAccount);

    /**
     * Lists the invoices the user has applied for, one page at a time. Each record carries an lsh
     * string, the same kind of value that the lsh calls below take.
     */
    @GET("api/invoice/history")
    Observable<HistoryList> getHistoryList(@Query("page") int page, @Query("size") int size);

    /** The orders in the invoice lsh. */
    @GET("api/invoice/history/orders")
    Observable<HistoryDetailsList> getInvoiceDetailsList(@Query("lsh") String lsh, @Query("page") int page,
                                                         @Query("size") int size);

    /**
     * getLsh, getImage and postEmail all reply with InvoiceHistory. postEmail sends lsh as a form
     * field, while the two reads put it in the query.
     */
    @GET("api/invoice/detail")
    Observable<InvoiceHistory> getLsh(@Query("lsh") String lsh);

    /** data.imageUrl: the e-invoice picture, empty while it is being made. */
    @GET("api/invoice/image")
    Observable<InvoiceHistory> getImage(@Query("lsh") String lsh);

    @FormUrlEncoded
    @POST("api/invoice/email")
    Observable<InvoiceHistory> postEmail(@Field("lsh") String lsh);

    /** The user's invoice titles; data is null when there are none. */
    @GET("api/invoice/titles")
    Observable<InvoiceManage> getInvoiceList();

    /**
     * Takes the title id as an int, as InvoiceManage.DataBean.getId returns it. saveInvoice takes
     * its id as a String so that null can be passed; Retrofit leaves a null field out of the form,
     * so the server receives no id and adds a title, while saveInvoice("12", ...) edits title 12.
     */
    @FormUrlEncoded
    @POST("api/invoice/title/delete")
    Observable<InvoiceManage> deleteInvoice(@Field("id") int id);

    /** Adds a title, or edits the title id when id is not null. */
    @FormUrlEncoded
    @POST("api/invoice/title/save")
    Observable<InvoiceManage> saveInvoice(@Field("id") String id, @Field("invoicePayable") String title,
                                          @Field("dutyParagraph") String taxNumber, @Field("status") int status);

    /**
     * Each record's orderId is a value applyInvoice takes, joined with commas: orders a1 and b2
     * are sent as orderIds a1,b2.
     */
    class PullOutOrders extends BaseBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        /**
         * records is null when the key is absent and empty when the page has no rows, so check
         * both.
         */
        public static class DataBean {
            private List<RecordsBean> records;

            public List<RecordsBean> getRecords() {
                return records;
            }

            /**
             * Unlike the other reply classes, these records have setters for createTime, money and
             * stationName, so a caller can change them after parsing. orderId has no setter and
             * stays as received.
             */
            public static class RecordsBean {
                private String orderId;
                private String createTime;
                private double money;
                private String stationName;
                /**
                 * Defaults to false, because Gson sets it only when the reply has a select key.
                 * setSelect lets the record carry a mark made by the caller.
                 */
                private boolean select;

                public String getOrderId() {
                    return orderId;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public double getMoney() {
                    return money;
                }

                public void setMoney(double money) {
                    this.money = money;
                }

                public String getStationName() {
                    return stationName;
                }

                public void setStationName(String stationName) {
                    this.stationName = stationName;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }
            }
        }
    }

    class HistoryList extends BaseBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private List<RecordsBean> records;

            public List<RecordsBean> getRecords() {
                return records;
            }

            /**
             * Both codes are plain ints. A value outside the listed codes, or 0 read from a
             * missing key, matches none of them.
             */
            public static class RecordsBean {
                private double totalAmount;
                private String createTime;
                /** 1 to be made, 2 made, 3 failed, 4 rejected. */
                private int invoiceStatus;
                /** 1 paper VAT invoice, otherwise e-invoice. */
                private int invoiceType;
                private String lsh;

                public double getTotalAmount() {
                    return totalAmount;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public int getInvoiceStatus() {
                    return invoiceStatus;
                }

                public int getInvoiceType() {
                    return invoiceType;
                }

                public String getLsh() {
                    return lsh;
                }
            }
        }
    }

    /**
     * Holds the orders of one invoice, read through getInvoiceDetailsList with that invoice's lsh.
     * Each row gives a station name, a time string and an amount.
     */
    class HistoryDetailsList extends BaseBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private List<RecordsBean> records;

            public List<RecordsBean> getRecords() {
                return records;
            }

            public static class RecordsBean {
                private String stationName;
                private String createTime;
                private double totalAmount;

                public String getStationName() {
                    return stationName;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public double getTotalAmount() {
                    return totalAmount;
                }
            }
        }
    }

    /**
     * Shared by applyInvoice, getLsh, getImage and postEmail. Each reply fills only the keys it
     * carries, so after getImage the other fields may still read null or 0.
     */
    class InvoiceHistory extends BaseBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String invoiceImage;
            private String createTime;
            private String recipientEmail;
            private String invoiceTitle;
            private String taxRegistrationNumber;
            private String invoiceContent;
            private double invoicePrice;
            private int invoiceOrderCount;
            private String invoiceDate;
            private int invoiceType;
            private int invoiceStatus;
            private String userName;
            private String phone;
            private String address;
            private String remark;
            private String registeredAddressPhone;
            private String depositBankAccount;
            /**
             * May be empty as well as null, so check for both before using it.
             */
            private String imageUrl;

            public String getInvoiceImage() {
                return invoiceImage;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getRecipientEmail() {
                return recipientEmail;
            }

            public String getInvoiceTitle() {
                return invoiceTitle;
            }

            public String getTaxRegistrationNumber() {
                return taxRegistrationNumber;
            }

            public String getInvoiceContent() {
                return invoiceContent;
            }

            public double getInvoicePrice() {
                return invoicePrice;
            }

            public int getInvoiceOrderCount() {
                return invoiceOrderCount;
            }

            public String getInvoiceDate() {
                return invoiceDate;
            }

            public int getInvoiceType() {
                return invoiceType;
            }

            public int getInvoiceStatus() {
                return invoiceStatus;
            }

            public String getUserName() {
                return userName;
            }

            public String getPhone() {
                return phone;
            }

            public String getAddress() {
                return address;
            }

            public String getRemark() {
                return remark;
            }

            public String getRegisteredAddressPhone() {
                return registeredAddressPhone;
            }

            public String getDepositBankAccount() {
                return depositBankAccount;
            }

            public String getImageUrl() {
                return imageUrl;
            }
        }
    }

    /**
     * data is null rather than empty when the user has no titles, so check it before iterating.
     * deleteInvoice and saveInvoice reply with this same class.
     */
    class InvoiceManage extends BaseBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * id is an int here, the type deleteInvoice takes. saveInvoice wants it as a String, so
         * convert it with String.valueOf when editing.
         */
        public static class DataBean {
            private int id;
            /** The title (buyer name). */
            private String invoicePayable;
            /** The tax number. */
            private String dutyParagraph;
            /**
             * The same int status that saveInvoice sends in its status field.
             */
            private int status;

            public int getId() {
                return id;
            }

            public String getInvoicePayable() {
                return invoicePayable;
            }

            public String getDutyParagraph() {
                return dutyParagraph;
            }

            public int getStatus() {
                return status;
            }
        }
    }

    // ---- coupons ----

    /** The user's coupons, one page; orderId "0" lists them without an order. */
    @GET("api/coupon/list")
    Observable<MyCouponsBean> getCoupons(@Query("page") int page, @Query("size") int size,
                                         @Query("userId") String userId, @Query("orderId") String orderId);

    /** Redeems a coupon code: the code's coupon is added to the user's coupons. */
    @FormUrlEncoded
    @POST("api/coupon/exchange")
    Observable<MyCouponsBean> exchangeCoupon(@Field("userId") String userId, @Field("code") String code);

    /** The stations where the coupon applies. */
    @GET("api/coupon/spots")
    Observable<CouponSpots> getCouponSpots(@Query("couponId") String couponId);

    /**
     * Replies to both getCoupons and exchangeCoupon. Both calls send userId, as a query value in
     * getCoupons and as a form field in exchangeCoupon.
     */
    class MyCouponsBean extends BaseBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private List<RecordsBean> records;

            public List<RecordsBean> getRecords() {
                return records;
            }

            /**
             * Serializable, with only int and String fields, so a record can be put whole into an
             * Intent extra or a Bundle.
             */
            public static class RecordsBean implements java.io.Serializable {
                private int id;
                private String name;
                /**
                 * money and spotNum are strings as sent, not numbers. Compare spotNum with "0" as
                 * text to find a coupon valid at all stations.
                 */
                private String money;
                private String endTime;
                /** How many stations the coupon is limited to; "0" for all. */
                private String spotNum;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getMoney() {
                    return money;
                }

                public String getEndTime() {
                    return endTime;
                }

                public String getSpotNum() {
                    return spotNum;
                }
            }
        }
    }

    /**
     * data is a list of the app's Spot bean, not the RecordsBean of Spots, so the two station
     * types are not interchangeable.
     */
    class CouponSpots extends BaseBean {
        private List<Spot> data;

        public List<Spot> getData() {
            return data;
        }
    }
}
