package at.mivania.util.system;

import androidx.core.content.FileProvider;

/**
 * Declares nothing itself; all behaviour comes from FileProvider (paths: res/xml/fileprovider_paths.xml).
 */
@SuppressWarnings("unused")
public final class MivaniaFileProvider extends FileProvider {
}
