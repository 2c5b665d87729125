/*
 * The home navigation graph's resource id, stored as an xml resource.
 */
package resources;

/**
 * Navigation graphs (xml resources: this aapt has no navigation type; NavInflater reads any xml).
 */
public final class NavGraphIds {
    public static int homeGraph = resources.R.xml.home_graph;
}
