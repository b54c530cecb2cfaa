/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.syrilin.downloadprovider.downloads;

class DownloadStub {
}
