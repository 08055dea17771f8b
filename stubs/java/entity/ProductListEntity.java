package entity;

import java.util.ArrayList;

/** Stand-in for the maker's pay data classes: the products on sale. */
public class ProductListEntity {
    public ArrayList<ProductEntity> list;
}
