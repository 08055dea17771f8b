package entity;

/** Stand-in for the maker's pay data classes: an order created by the server. */
public class OrderEntity {
    public String orderId;
    public PayDataEntity payData;
}
