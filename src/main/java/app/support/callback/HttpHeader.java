/*
 * Immutable name and value pair for an HTTP header, with value equality and a readable string
 * form; either part may be null.
 */
package app.support.callback;

/**
 * A description of an HTTP Header
 */
public class HttpHeader {

    private final String name;
    private final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) return false;

        HttpHeader header = (HttpHeader) o;

        // A null field matches only a null field, in line with the null handling in hashCode.
        if (name != null ? !name.equals(header.name) : header.name != null) return false;
        return value != null ? value.equals(header.value) : header.value == null;

    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        // Computes 31 * nameHash + valueHash, with null counting as 0; a null name with a value
        // hash of 7 gives 7.
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Header{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
