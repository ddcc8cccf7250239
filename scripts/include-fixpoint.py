"""Computes the include list: compiles the given files of src/main/java (Kotlin first with the Java
visible, then javac) against the AAR classes in target/classes, the library jars, stubs/ and the
generated R; drops every file with an error and repeats until all that is left compiles.

    mvn -B -q generate-sources        # unpacks the AARs and generates R first
    python3 scripts/include-fixpoint.py IN_LIST OUT_LIST [WORKDIR]

IN_LIST holds paths relative to src/main/java, one a line; OUT_LIST gets those that compile, which
is what sources.list should hold. WORKDIR/log.txt keeps every compiler message of every round.
"""
import os, re, subprocess, sys, glob, shutil, time
ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
SRC = ROOT + '/src/main/java'
os.chdir(ROOT)
WD = os.path.abspath(sys.argv[3]) if len(sys.argv) > 3 else '/tmp/fixpoint'
os.makedirs(WD, exist_ok=True)
def classpath(pom, out):
    subprocess.run(['mvn', '-B', '-q', '-f', pom, 'dependency:build-classpath', '-Dmdep.outputFile=' + out,
                    '-Dmdep.includeScope=compile'], check=True, capture_output=True)
    return open(out).read().strip()
cp_jars = [p for p in classpath('pom.xml', WD + '/app.cp').split(':') if p.endswith('.jar')]
CP = ':'.join([ROOT + '/target/classes'] + cp_jars)
KCP = classpath('scripts/kotlinc/pom.xml', WD + '/kotlinc.cp')
PARC = [p for p in KCP.split(':') if 'parcelize' in p][0]
def extra():
    fs = []
    for d in ['stubs', 'target/generated-sources/r']:
        for dp, _, fn in os.walk(d):
            fs += [os.path.join(dp, f) for f in fn if f.endswith(('.java', '.kt'))]
    return [os.path.abspath(f) for f in fs]
sel = set(l.strip() for l in open(sys.argv[1]) if l.strip())
log = open(WD + '/log.txt', 'w')
def rel(p):
    p = p.replace('file://', '')
    p = os.path.abspath(p)
    return p[len(SRC) + 1:] if p.startswith(SRC + '/') else None
it = 0
while True:
    it += 1
    kts = [f for f in sel if f.endswith('.kt')]
    javas = [f for f in sel if f.endswith('.java')]
    ex = extra()
    shutil.rmtree(WD + '/kout', ignore_errors=True); shutil.rmtree(WD + '/jout', ignore_errors=True)
    bad = set()
    if kts or any(f.endswith('.kt') for f in ex):
        args = ['java', '-Xmx3g', '-cp', KCP, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-d', WD + '/kout', '-cp', CP,
                '-jvm-target', '17', '-no-stdlib', '-no-reflect', '-nowarn', '-Xnullability-annotations=@android.annotation:warn',
                '-Xplugin=' + PARC] + [SRC + '/' + f for f in sorted(sel)] + ex
        t = time.time()
        r = subprocess.run(args, capture_output=True, text=True)
        out = r.stdout + r.stderr
        log.write(f'== kotlin it{it} rc={r.returncode}\n' + out); log.flush()
        for m in re.finditer(r'^(?:e: )?(\S+?\.(?:kt|java)):\d+:\d+:? (?:error: )?', out, re.M):
            line = out[m.start():out.find('\n', m.start())]
            if line.startswith('e:') or 'error:' in line:
                f = rel(m.group(1))
                if f: bad.add(f)
        print(f'it{it} kotlin rc={r.returncode} bad={len(bad)} {time.time()-t:.0f}s', flush=True)
        if r.returncode != 0 and not bad:
            print(out[-3000:]); sys.exit(1)
    if not bad:
        args = ['javac', '--release', '17', '-proc:none', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '-d', WD + '/jout',
                '-cp', WD + '/kout:' + CP] + [SRC + '/' + f for f in sorted(javas)] + [f for f in ex if f.endswith('.java')]
        t = time.time()
        r = subprocess.run(args, capture_output=True, text=True)
        out = r.stdout + r.stderr
        log.write(f'== javac it{it} rc={r.returncode}\n' + out); log.flush()
        for m in re.finditer(r'^(\S+?\.java):\d+: error:', out, re.M):
            f = rel(m.group(1))
            if f: bad.add(f)
        print(f'it{it} javac rc={r.returncode} bad={len(bad)} {time.time()-t:.0f}s', flush=True)
        if r.returncode != 0 and not bad:
            print(out[-3000:]); sys.exit(1)
    if not bad:
        break
    sel -= bad
    open(sys.argv[2], 'w').write('\n'.join(sorted(sel)) + '\n')
print('final', len(sel))
open(sys.argv[2], 'w').write('\n'.join(sorted(sel)) + '\n')
