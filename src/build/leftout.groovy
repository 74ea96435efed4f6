// Until every gap is filled, first-commit files that do not compile yet are left out of the build.
// The pom property leftOut lists them (paths under src/main/java, comma separated); this copies the
// rest to target/included-src and compiles that instead. An empty list compiles src/main/java as is.
def leftOut = project.properties.getProperty('leftOut', '').split(/[,\s]+/).findAll { it } as Set
if (!leftOut) return
def src = new File(project.basedir, 'src/main/java')
def dst = new File(project.build.directory, 'included-src')
dst.deleteDir()
src.eachFileRecurse { f ->
    def rel = src.toPath().relativize(f.toPath()).toString()
    if (f.isFile() && !leftOut.any { rel == it || rel.startsWith(it + '/') }) {
        def t = new File(dst, rel); t.parentFile.mkdirs(); t.bytes = f.bytes
    }
}
project.compileSourceRoots.remove(src.path)
project.addCompileSourceRoot(dst.path)
log.info("left out of the build for now: ${leftOut}")
