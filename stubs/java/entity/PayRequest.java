package entity;

/** Stand-in for the maker's pay data classes: an order request. */
public class PayRequest {
    public ProductItem product;
    public String payWayId;
}
