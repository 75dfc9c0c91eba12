#!/usr/bin/env python3
"""Build step run by Maven at `initialize` (see pom.xml).

1. Unzips every AAR that maven-dependency-plugin copied into target/aars: its classes.jar and
   libs/*.jar go into target/classes (test-only AARs from target/aars-test into target/test-classes).
2. Copies each AAR's res folder and makes three text fixes that Debian's aapt (v1) needs.
3. Links src/main/res with all of them against the framework and writes R.java for the app package,
   every AAR package and the project's own R packages, plus target/resources.ap_ for Robolectric.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT, TARGET = sys.argv[1], sys.argv[2]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
OWN_PACKAGES = ["app", "app.gift", "app.res2", "common.lib.weather.base", "fenvaro.lib.weather.ui_component",
                "app.ads.config", "app.ads.module", "com.app.ads.core.providers"]


def unzip_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                tmp = os.path.join(TARGET, "tmp.jar")
                with open(tmp, "wb") as f:
                    f.write(z.read(name))
                with zipfile.ZipFile(tmp) as jar:
                    for entry in jar.namelist():
                        if entry.endswith(".class") or not (entry.endswith("/") or entry.startswith("META-INF/")):
                            jar.extract(entry, dest)
                os.remove(tmp)


def fix_res(res):
    for path in glob.glob(os.path.join(res, "values*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", new)
        new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)
    for path in glob.glob(os.path.join(res, "layout*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        new = text.replace('"@id/', '"@+id/')
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def main():
    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-classes")
    unpacked = os.path.join(TARGET, "aar-res")
    shutil.rmtree(unpacked, ignore_errors=True)
    main_aars = sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar")))
    main_names = {os.path.basename(a) for a in main_aars}
    res_dirs, packages = [], []
    for aar in main_aars:
        unzip_classes(aar, classes)
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            members = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
            if members:
                for n in members:
                    z.extract(n, os.path.join(unpacked, name))
                res = os.path.join(unpacked, name, "res")
                fix_res(res)
                res_dirs.append(res)
                packages.append(package)
    for aar in sorted(glob.glob(os.path.join(TARGET, "aars-test", "*.aar"))):
        if os.path.basename(aar) not in main_names:
            unzip_classes(aar, test_classes)
    r_dir = os.path.join(TARGET, "generated-sources", "r")
    os.makedirs(r_dir, exist_ok=True)
    os.makedirs(os.path.join(TARGET, "empty-sourcepath"), exist_ok=True)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
               "-S", os.path.join(ROOT, "src", "main", "res")]
    for res in res_dirs:
        command += ["-S", res]
    command += ["-I", FRAMEWORK, "-J", r_dir, "-F", os.path.join(TARGET, "resources.ap_"),
                "--extra-packages", ":".join(sorted(set(packages + OWN_PACKAGES)))]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        command += ["-A", assets]
    subprocess.run(command, check=True)


if __name__ == "__main__":
    main()
