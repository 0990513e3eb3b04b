package model;

/**
 * Item type that StateHolder's source provides.
 */
public class Item {
}
