/* Stand-in for the engine's native libraries (fmodex, cocos2d, extension, png3ds): empty, as the Java code calls none of them. */
