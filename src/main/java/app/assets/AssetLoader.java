/*
 * Supplies time-zone rules to threetenbp by reading a TZDB data file from the app's Android assets
 * when the library asks this initializer for providers. The stream is parsed into a provider,
 * closed, and only then is the provider registered.
 */
package app.assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

public final class AssetLoader extends ZoneRulesInitializer {

    private final Context context;
    private final String fileName;

    public AssetLoader(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    protected void initializeProviders() {
        InputStream inputStream = null;
        TzdbZoneRulesProvider provider;
        try{
            inputStream = context.getAssets().open(fileName);
            provider = new TzdbZoneRulesProvider(inputStream);
        }catch (IOException ex){
            // If the asset cannot be opened, startup stops here and no provider is registered.
            throw new IllegalStateException(fileName + " missing from assets", ex);
        }finally {
            if(inputStream != null){
                try{
                    inputStream.close();
                }catch (IOException ignored){
                }
            }
        }
        ZoneRulesProvider.registerProvider(provider);
    }
}
