package com.evrenix.evrenix.bean;

import com.google.gson.annotations.SerializedName;

/**
 * id and cacheRef come from CacheBean. The fixed serialVersionUID keeps serialized instances
 * readable only while the fields stay compatible.
 */
public class Order extends CacheBean {
	/**
	 * The default 0 equals PAY_TYPE_ONLINE.
	 */
	private short pay_type = 0;
	private static final long serialVersionUID = -1767045968894148174L;
	private String start_addr;
	/**
	 * Coordinates are long, unlike SearchAddressKey's doubles, so fractional degrees must be
	 * scaled to whole numbers before they are stored here.
	 */
	private long start_lng;
	private long start_lat;
	private String end_addr;
	private long end_lng;
	private long end_lat;
	private int pay_mode;
	/**
	 * The x_ fees and award_fee are float, while mil, money and pay below are int, so mixing them
	 * in arithmetic promotes the result to float.
	 */
	private float x_coupon_fee;
	private float x_online_fee;
	private float x_total_fee;
	private float award_fee;
	/**
	 * OrderComparator compares use_time as text, so its format decides the queue order, and it
	 * must not be null when OrderAdapter sorts.
	 */
	private String use_time;
	private String create_time;
	/**
	 * Has no default and stays null until setState.
	 */
	private STATE state;
	private String name;
	private String tcer_mobile;
	private String tcer_bz;
	private String ycer_mobile;
	private String ycer_bz;
	private int mil;
	private int money;
	private int pay;
	private long tcer_id;
	private long ycer_id;
	private int ycer_score;
	private int tcer_score;

	private String driving_licence;
	private String car_num;

	private String prefix_bd;

	/**
	 * The default 1 equals ORDER_TYPE_NOW.
	 */
	private short order_type = 1;

	/**
	 * The default 1 equals SOUND_TYPE_TEXT.
	 */
	private short sound_type = 1;

	private String sound_url;

	public float getAward_fee() {
		return award_fee;
	}

	public String getCar_num() {
		return car_num;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getDriving_licence() {
		return driving_licence;
	}

	public String getEnd_addr() {
		return end_addr;
	}

	public long getEnd_lat() {
		return end_lat;
	}

	public long getEnd_lng() {
		return end_lng;
	}

	public int getMil() {
		return mil;
	}

	public int getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public short getOrder_type() {
		return order_type;
	}

	public int getPay() {
		return pay;
	}

	public int getPay_mode() {
		return pay_mode;
	}

	public short getPay_type() {
		return pay_type;
	}

	public String getPrefix_bd() {
		return prefix_bd;
	}

	public short getSound_type() {
		return sound_type;
	}

	public String getSound_url() {
		return sound_url;
	}

	public String getStart_addr() {
		return start_addr;
	}

	public long getStart_lat() {
		return start_lat;
	}

	public long getStart_lng() {
		return start_lng;
	}

	public STATE getState() {
		return state;
	}

	public String getTcer_bz() {
		return tcer_bz;
	}

	public long getTcer_id() {
		return tcer_id;
	}

	public String getTcer_mobile() {
		return tcer_mobile;
	}

	public int getTcer_score() {
		return tcer_score;
	}

	public String getUse_time() {
		return use_time;
	}

	public float getX_coupon_fee() {
		return x_coupon_fee;
	}

	public float getX_online_fee() {
		return x_online_fee;
	}

	public float getX_total_fee() {
		return x_total_fee;
	}

	public String getYcer_bz() {
		return ycer_bz;
	}

	public long getYcer_id() {
		return ycer_id;
	}

	public String getYcer_mobile() {
		return ycer_mobile;
	}

	public int getYcer_score() {
		return ycer_score;
	}

	public void setAward_fee(float award_fee) {
		this.award_fee = award_fee;
	}

	public void setCar_num(String car_num) {
		this.car_num = car_num;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setDriving_licence(String driving_licence) {
		this.driving_licence = driving_licence;
	}

	public void setEnd_addr(String end_addr) {
		this.end_addr = end_addr;
	}

	public void setEnd_lat(long end_lat) {
		this.end_lat = end_lat;
	}

	public void setEnd_lng(long end_lng) {
		this.end_lng = end_lng;
	}

	public void setMil(int mil) {
		this.mil = mil;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrder_type(short order_type) {
		this.order_type = order_type;
	}

	public void setPay(int pay) {
		this.pay = pay;
	}

	public void setPay_mode(int pay_mode) { 
		this.pay_mode = pay_mode;

	}

	/**
	 * Any short is accepted; nothing here restricts it to the PAY_TYPE constants.
	 */
	public void setPay_type(short pay_type) {
		this.pay_type = pay_type;
	}

	public void setPrefix_bd(String prefix_bd) {
		this.prefix_bd = prefix_bd;
	}

	public void setSound_type(short sound_type) {
		this.sound_type = sound_type;
	}

	public void setSound_url(String sound_url) {
		this.sound_url = sound_url;
	}

	public void setStart_addr(String start_addr) {
		this.start_addr = start_addr;
	}

	public void setStart_lat(long start_lat) {
		this.start_lat = start_lat;
	}

	public void setStart_lng(long start_lng) {
		this.start_lng = start_lng;
	}

	public void setState(STATE state) {
		this.state = state;
	}

	public void setTcer_bz(String tcer_bz) {
		this.tcer_bz = tcer_bz;
	}

	public void setTcer_id(long tcer_id) {
		this.tcer_id = tcer_id;
	}

	public void setTcer_mobile(String tcer_mobile) {
		this.tcer_mobile = tcer_mobile;
	}

	public void setTcer_score(int tcer_score) {
		this.tcer_score = tcer_score;
	}

	public void setUse_time(String use_time) {
		this.use_time = use_time;
	}

	public void setX_coupon_fee(float x_coupon_fee) {
		this.x_coupon_fee = x_coupon_fee;
	}

	public void setX_online_fee(float x_online_fee) {
		this.x_online_fee = x_online_fee;
	}

	public void setX_total_fee(float x_total_fee) {
		this.x_total_fee = x_total_fee;
	}

	public void setYcer_bz(String ycer_bz) {
		this.ycer_bz = ycer_bz;
	}

	public void setYcer_id(long ycer_id) {
		this.ycer_id = ycer_id;
	}

	public void setYcer_mobile(String ycer_mobile) {
		this.ycer_mobile = ycer_mobile;
	}

	public void setYcer_score(int ycer_score) {
		this.ycer_score = ycer_score;
	}

	/**
	 * These are short to match pay_type, order_type and sound_type; the setters do not check
	 * against them.
	 */
	public static final short PAY_TYPE_ONLINE = 0;
	public static final short PAY_TYPE_OFFLINE = 1;
	public static final short ORDER_TYPE_NOW = 1;
	public static final short ORDER_TYPE_RESERVA = 2;
	public static final short SOUND_TYPE_TEXT = 1;
	public static final short SOUND_TYPE_SOUND = 2;


	/**
	 * 订单状态：进行中与完成的状态小于50，取消的状态为50及以上
	 */
	public enum STATE {
		@SerializedName("1") UN_HANDLE(1),
		@SerializedName("2") GOING(2),
		@SerializedName("3") TRANSPORTING(3),
		@SerializedName("4") WAIT_PAY(4),
		@SerializedName("5") COMPLETE(5),
		@SerializedName("6") EVALUATED(6),
		@SerializedName("50") CANCEL_BY_TAXI(50),
		@SerializedName("51") CANCEL_UNHANDLE(51),
		@SerializedName("52") CANCEL_HANDLED(52),
		@SerializedName("53") CANCEL_TIMEOUT(53);

		private final int value;

		STATE(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
}
