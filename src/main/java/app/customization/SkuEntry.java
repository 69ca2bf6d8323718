/*
 * Holds one SKU rule: the model must start with modelPrefix and the sku must equal sku exactly.
 * resultFile names the asset chosen on a match.
 */
package app.customization;

public class SkuEntry {
    public String name;
    public String resultFile;
    public String modelPrefix;
    public String sku;

    public String getName() {
        return name;
    }

    public String getResultFile() {
        return resultFile;
    }

    public boolean matchesModel(String model) {
        return model.startsWith(modelPrefix);
    }

    public boolean matchesSku(String sku) {
        return this.sku.equals(sku);
    }
}
