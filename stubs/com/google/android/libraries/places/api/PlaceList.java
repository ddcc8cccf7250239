// Stand-in for Places autocomplete (com.google.android.libraries.places, not served; no Places server here):
// the small place list that the stand-in client answers from (id, name, address, lat, lng).
package com.google.android.libraries.places.api;

final class PlaceList {

    static final class Entry {
        final String id;
        final String name;
        final String address;
        final double lat;
        final double lng;

        Entry(String id, String name, String address, double lat, double lng) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /**
     * Only these entries can be predicted or fetched, so a place id that the service itself
     * returns is not found by fetchPlace.
     */
    static final Entry[] ALL = {
        new Entry("place-01", "MG Road Metro Station", "Mahatma Gandhi Road, Bengaluru, Karnataka, India", 12.9755, 77.6066),
        new Entry("place-02", "Cubbon Park", "Kasturba Road, Bengaluru, Karnataka, India", 12.9763, 77.5929),
        new Entry("place-03", "Lalbagh Botanical Garden", "Mavalli, Bengaluru, Karnataka, India", 12.9507, 77.5848),
        new Entry("place-04", "Koramangala 5th Block", "Koramangala, Bengaluru, Karnataka, India", 12.9352, 77.6245),
        new Entry("place-05", "100 Feet Road", "HAL 2nd Stage, Indiranagar, Bengaluru, Karnataka, India", 12.9719, 77.6412),
        new Entry("place-06", "Gateway of India", "Apollo Bandar, Colaba, Mumbai, Maharashtra, India", 18.9220, 72.8347),
        new Entry("place-07", "Marine Drive", "Netaji Subhash Chandra Bose Road, Mumbai, Maharashtra, India", 18.9432, 72.8231),
        new Entry("place-08", "Bandra Kurla Complex", "Bandra East, Mumbai, Maharashtra, India", 19.0660, 72.8677),
        new Entry("place-09", "India Gate", "Kartavya Path, New Delhi, Delhi, India", 28.6129, 77.2295),
        new Entry("place-10", "Connaught Place", "Rajiv Chowk, New Delhi, Delhi, India", 28.6315, 77.2167),
        new Entry("place-11", "Charminar", "Char Kaman, Ghansi Bazaar, Hyderabad, Telangana, India", 17.3616, 78.4747),
        new Entry("place-12", "Marina Beach", "Kamarajar Salai, Chennai, Tamil Nadu, India", 13.0500, 80.2824),
        new Entry("place-13", "Park Street", "Mother Teresa Sarani, Kolkata, West Bengal, India", 22.5515, 88.3525),
    };

    private PlaceList() {
    }
}
