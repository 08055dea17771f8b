package entity;

/** Stand-in for the maker's pay data classes: a way to pay (payWayCode alipay or wepay). */
public class PayWayEntity {
    public String id;
    public String payWayName;
    public String payWayCode;
}
