"""Copies a source tree, leaving out the files named in a list (one path or glob pattern per line,
relative to the tree; '#' starts a comment)."""
import fnmatch, os, shutil, sys
listing, src, dst = sys.argv[1:4]
patterns = [l.split('#')[0].strip() for l in open(listing, encoding='utf-8')]
patterns = [p for p in patterns if p]
shutil.rmtree(dst, ignore_errors=True)
for root, _, files in os.walk(src):
    for name in files:
        rel = os.path.relpath(os.path.join(root, name), src)
        if any(fnmatch.fnmatchcase(rel, p) for p in patterns):
            continue
        os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
        shutil.copy2(os.path.join(src, rel), os.path.join(dst, rel))
