// Stand-in for the Yandex Mobile Ads SDK's image load callback under its renamed name; the app overrides none of its methods: only the members this app calls.
package images;

public interface ImageLoadCallback {
}
