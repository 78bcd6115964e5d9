/*
 * Declares an empty package-private class whose only member is a no-argument constructor.
 */
package galsavio.balloon_shoot;

class ShareAppsAdapter$1 {
    ShareAppsAdapter$1() {
    }
}
