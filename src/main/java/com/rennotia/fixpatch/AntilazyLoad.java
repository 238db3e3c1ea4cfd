package com.rennotia.fixpatch;

/**
 * Marker class of the hot-fix runtime. The SDK's classes name it in a branch that never runs, so
 * that each of them references a class outside its own dex and can be replaced by a patch.
 */
public class AntilazyLoad {
}
