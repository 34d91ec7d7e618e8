/* Stand-in for the native game library libvbcpp: an empty shared library, so that
   MainActivity's System.loadLibrary("vbcpp") succeeds. The game's calls are stood in for by
   core.global.util.NativeHelper in stubs/java. */
