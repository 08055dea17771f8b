package entity;

/** Stand-in for the maker's user data class. */
public class UserEntity {
    public String uid;
    public boolean isVip;
    public boolean isPermanent;
}
