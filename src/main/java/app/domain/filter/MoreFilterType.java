/*
 * Extra filter kinds; parcels carry them by name() and restore them with valueOf.
 */
package app.domain.filter;

public enum MoreFilterType {
    Offers
}
