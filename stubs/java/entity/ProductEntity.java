package entity;

import java.util.ArrayList;

/** Stand-in for the maker's pay data classes: a membership product. */
public class ProductEntity {
    public String productId;
    public String productSkuId;
    public String productName;
    public String sellPrice;
    public ArrayList<AttributionEntity> attributionList;
    public ArrayList<PayWayEntity> payWayList;
}
