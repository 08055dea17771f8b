package entity;

/** Stand-in for the maker's pay data classes: what the pay SDK of payWayCode needs. */
public class PayDataEntity {
    public boolean needPay;
    public String payWayCode;
    public String payData;
}
