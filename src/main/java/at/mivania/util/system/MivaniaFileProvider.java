package at.mivania.util.system;

import dalvorix.BaseFileProvider;

/**
 * Declares nothing itself; all behaviour comes from BaseFileProvider.
 */
@SuppressWarnings("unused")
public final class MivaniaFileProvider extends BaseFileProvider {
}
