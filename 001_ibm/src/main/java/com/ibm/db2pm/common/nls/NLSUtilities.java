package com.ibm.db2pm.common.nls;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Static helpers for case conversion that does not depend on a Turkish default locale, and for
 * loading a resource bundle whose language matches the request.
 */
public class NLSUtilities {

	// set for Turkish default locales, where case conversion of 'i' differs from the US locale
	private static boolean USE_US_LOCALE_FOR_INTERNAL_STRING_CONVERSION;
	
	static {
		// The locale check runs once, at class initialization. A later change of the default
		// locale is only seen after refreshLocale is called again.
		refreshLocale();
	}
	
	/**
	 * Returns null for null input. Under a Turkish default locale, 'i' would upper-case to a
	 * dotted capital and no longer match ASCII text, so Locale.US is used there.
	 */
	public static final String toUpperCase(String source) {
		String result = null;
		if (source != null) {
			if (USE_US_LOCALE_FOR_INTERNAL_STRING_CONVERSION) {
				result = source.toUpperCase(Locale.US);
			}
			else {
				result = source.toUpperCase();
			}
		}
		return result;
	}
	
	/**
	 * Returns null for null input. Under a Turkish default locale, 'I' would lower-case to a
	 * dotless 'ı'. Locale.US keeps the ASCII result, e.g. "WINDOWS" becomes "windows".
	 */
	public static final String toLowerCase(String source) {
		String result = null;
		if (source != null) {
			if (USE_US_LOCALE_FOR_INTERNAL_STRING_CONVERSION) {
				result = source.toLowerCase(Locale.US);
			}
			else {
				result = source.toLowerCase();
			}
		}
		return result;
	}
	
	protected static final void refreshLocale() {
		Locale l = Locale.getDefault();
		// The comparison ignores case, so "tr" and "TR" both match. Every other language keeps the
		// default-locale conversion.
		if ("TR".equalsIgnoreCase(l.getLanguage())) {
			USE_US_LOCALE_FOR_INTERNAL_STRING_CONVERSION = true;
		}
		else {
			USE_US_LOCALE_FOR_INTERNAL_STRING_CONVERSION = false;
		}
	}
	
	/**
	 * This method tries to get a {@link ResourceBundle} for the given locale.
	 * If no resource bundle for the language of the given locale can be found, the base resource bundle file (*.properties)
	 * is loaded directly from the class loader.
	 * 
	 * @param bundleName the full qualified name of the resource bundle (e.g. <code>com.ibm.db2pm.myproduct.resources.MyBundle</code>)
	 * @param locale the {@link Locale} to retrieve the resource bundle for.
	 * @param loader the {@link ClassLoader} to use for loading the resource bundle.
	 * @return a {@link ResourceBundle}
	 * @throws RuntimeException if anything goes wrong.
	 */
	public static final ResourceBundle getResourceBundle(final String bundleName, 
														 final Locale locale,
														 final ClassLoader loader) {
		
		// argument checks
		if (locale == null) throw new IllegalArgumentException("locale for resource bundle was null");
		if (bundleName == null || bundleName.trim().length() == 0) throw new IllegalArgumentException("invalid resource bundle name: " + bundleName);
		if (loader == null) throw new IllegalArgumentException("class loader for resource bundle was null");
		
		ResourceBundle bundle = ResourceBundle.getBundle(bundleName, locale, loader);
		// getBundle can fall back to the default locale's bundle. For example, a request for "de"
		// may return a "fr" bundle when no German file exists, and then the base .properties file
		// is read instead. A root bundle (no language) already is the base bundle and is kept.
		if (bundle == null || !bundle.getLocale().getLanguage().equals(locale.getLanguage())
				&& bundle.getLocale().getLanguage().length() > 0) {
			// either no resource bundle was found for the specified locale,
			// or a resource was found that is not for the specified language.
			
			// convert bundle name into a path by replacing "." with "/" and adding ".properties" at the end
			String searchPath = bundleName.replace('.', '/') + ".properties";
			// find the resource first
			InputStream inputStream = loader.getResourceAsStream(searchPath);
			if (inputStream != null) {
			try {
				// load the property resource bundle directly from the stream
				bundle = new PropertyResourceBundle(inputStream);
			} catch (IOException e) {
				// Read failures are rethrown unchecked, carrying the bundle name.
				throw new RuntimeException("could not load property file for creating property resource bundle with name: " + bundleName, e);   
			} finally {
				try {
					inputStream.close();
				} catch (IOException e) {
					// nothing to do when closing fails
				}
			}
			}
		}
		return bundle;
	}
	
}
