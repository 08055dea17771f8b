package entity;

/** Stand-in for the maker's pay data classes: the product line of an order. */
public class ProductItem {
    public String productId;
    public int count;
    public String productSkuId;

    public ProductItem(String productId, int count, String productSkuId) {
        this.productId = productId;
        this.count = count;
        this.productSkuId = productSkuId;
    }
}
