package entity;

/** Stand-in for the maker's pay data classes: one attribute of a product (index 1 holds the discount hint). */
public class AttributionEntity {
    public String attributionValue;
}
